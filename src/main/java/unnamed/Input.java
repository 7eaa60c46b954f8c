package unnamed;

/**
 * Set by the canvas when a key event arrives; the menu screen clears it each frame.
 */
public final class Input
{
    public static volatile boolean dirty = false;
}
