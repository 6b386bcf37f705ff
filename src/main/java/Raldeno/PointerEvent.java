package Raldeno;

/**
 * A pointer press or release at x, y. A handler that acts on it sets consumed, so the screen's
 * own handling after super.onPointer leaves it alone.
 */
public final class PointerEvent {
    public int x;
    public int y;
    public boolean pressed;
    public boolean consumed = false;

    public PointerEvent(int x, int y, boolean pressed) {
        this.x = x;
        this.y = y;
        this.pressed = pressed;
    }
}
