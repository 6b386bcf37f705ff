package Raldeno;

import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

/**
 * A kart's smoke trail: a ring of puffs sharing one alpha-blended appearance. A new puff starts at
 * the kart every duration / count seconds, so about count puffs are alive at once.
 */
public final class Trail {
    /** Seconds a puff lives. */
    public float duration = 0.6F;
    private Appearance appearance;
    private GlowEffect[] puffs;
    private float sinceLastPuff = 0.0F;

    public Trail(int count) {
        CompositingMode compositing = new CompositingMode();
        compositing.setBlending(CompositingMode.ALPHA);
        compositing.setDepthWriteEnable(false);
        appearance = new Appearance();
        appearance.setCompositingMode(compositing);
        // GlowEffect asks for the appearance, so it exists before the puffs.
        puffs = new GlowEffect[count];
        for (int i = 0; i < count; i++) {
            puffs[i] = new GlowEffect(this);
        }
    }

    public final Appearance getAppearance() {
        return appearance;
    }

    public final void update(float dt, Transform kartTransform) {
        for (int i = 0; i < puffs.length; i++) {
            if (puffs[i].visible) {
                puffs[i].update(dt);
            }
        }
        sinceLastPuff += dt;
        if (sinceLastPuff >= duration / puffs.length) {
            sinceLastPuff = 0.0F;
            for (int i = 0; i < puffs.length; i++) {
                if (!puffs[i].visible) {
                    puffs[i].start(kartTransform);
                    break;
                }
            }
        }
    }

    public final void render(Graphics3D g3d) {
        for (int i = 0; i < puffs.length; i++) {
            if (puffs[i].visible) {
                puffs[i].render(g3d);
            }
        }
    }
}
