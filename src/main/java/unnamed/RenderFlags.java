package unnamed;

/**
 * Set while a screen is being torn down: the canvas skips painting until a new screen is entered.
 */
public final class RenderFlags
{
    public static boolean suspended = false;
}
