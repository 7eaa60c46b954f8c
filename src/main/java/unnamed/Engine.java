package unnamed;

/**
 * Base of Game. Engine.instance and Game.instance are one static field: the running game.
 */
public class Engine
{
    public static Game instance = null;
}
