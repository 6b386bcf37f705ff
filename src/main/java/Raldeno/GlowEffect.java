/*
 * Animates one fading smoke sprite that takes its appearance from a Trail. start places the sprite
 * at an offset from an actor and gives it a random size and rise speed. Each update then grows it,
 * lifts it and fades it until its time runs out.
 */
package Raldeno;

import java.util.Random;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Sprite3D;
import javax.microedition.m3g.Transform;

public final class GlowEffect {
    private static Random random = new Random();
    public boolean visible = false;
    private float speed = 0.0f;
    private Sprite3D sprite = null;
    private Trail source = null;
    private Transform transform = new Transform();
    private float timeLeft = 0.0f;

    public GlowEffect(Trail trail) {
        this.source = trail;
        this.sprite = new Sprite3D(true, GameAssets.smokeParticleImage, trail.getAppearance());
        this.sprite.setAlphaFactor(0.5f);
    }

    public final void render(Graphics3D graphics) {
        graphics.render(this.sprite, this.transform);
    }

    public final void update(float deltaT) {
        this.timeLeft -= deltaT;
        if (this.timeLeft < 0.0f) {
            this.visible = false;
        }
        // Alpha runs from 1 at start down to 0 as timeLeft reaches zero, and is clamped into that
        // range.
        float alpha = this.timeLeft / this.source.duration;
        if (alpha < 0.0f) {
            alpha = 0.0f;
        }
        if (alpha > 1.0f) {
            alpha = 1.0f;
        }
        this.sprite.setAlphaFactor(alpha);
        // Each call multiplies the size by 1.2. The lift is applied after the scale, so it moves
        // in the enlarged local frame.
        this.transform.postScale(1.2f, 1.2f, 1.2f);
        this.transform.postTranslate(0.0f, this.speed * deltaT * 10.0f, 0.0f);
    }

    public final void start(Transform actorTransform) {
        this.visible = true;
        this.transform.set(actorTransform);
        // jitter lies in [-0.2, 0.2), so the start scale ranges from 0.4 up to just under 0.8. The
        // speed falls in [0.1, 0.3) the same way.
        float jitter = (0.4f * random.nextFloat()) - 0.2f;
        this.transform.postTranslate(0.3f, 0.05f, 0.0f);
        this.transform.postScale(0.6f + jitter, 0.6f + jitter, 0.6f + jitter);
        this.speed = 0.2f + ((0.2f * random.nextFloat()) - 0.1f);
        this.timeLeft = this.source.duration;
    }
}
