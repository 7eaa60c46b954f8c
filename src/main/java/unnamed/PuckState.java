package unnamed;

/**
 * Plain data holder with public fields and no behaviour of its own.
 */
public final class PuckState
{
   public int x, y, dx, dy, radius;
   public int lives;
   public boolean active;
};
