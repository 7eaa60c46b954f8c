package unnamed;

/**
 * One particle of a ParticleEmitter: its frame, position, velocity and age in frames.
 */
public final class PuckState
{
   public int frame, x, y, velX, velY;
   public int age;
   public boolean active;
}
