/*
 * Holds one game object's settings, its integer position and velocity, and the Placement that
 * draws it. setup stores the start values, sprite and emitter, then calls reset, which moves x and
 * y back to the start and zeroes velocity and the two counters. x and y reach the Placement only
 * when applyPosition is called. applyLayout passes a layout on to the Placement only for an active
 * actor.
 */
package unnamed;

public class Actor2
{
    public GameScene owner = null;
    public int flags;
    public int team;
    public int width;
    public int height;
    public int radius;
    public int mass;
    public int startX;
    public int startY;
    public int speed;
    public int maxSpeed;
    public int x;
    public int y;
    public int velX;
    public int velY;
    public Placement placement;
    public SpriteImage sprite;
    public SpriteImage lastSprite;
    public ParticleEmitter emitter = null;
    public int hitCount;
    public int bounces;
    public int side;

    /**
     * The Placement is built here and never replaced by this class, so setup and the apply methods
     * can use it without a null check.
     */
    public Actor2()
    {
        this.sprite = null;
        this.lastSprite = null;
        this.placement = new Placement();
    }

    public final void setup(
            int flags,
            int x,
            int y,
            int width,
            int height,
            int radius,
            int mass,
            int maxSpeed,
            int speed,
            int team,
            SpriteImage sprite,
            ParticleEmitter emitter)
    {
        this.flags = flags;
        this.emitter = emitter;
        // The x and y passed to setup are kept only as the start position; the reset call at the
        // end of setup copies them into x and y.
        this.startX = x;
        this.startY = y;
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.mass = mass;
        this.maxSpeed = maxSpeed;
        this.speed = speed;
        this.team = team;
        // Every setup sets position.y to the fixed-point value of 124.
        this.placement.position.y = FixedMath.fromInt(124);
        this.sprite = sprite;
        // lastSprite starts equal to sprite.
        this.lastSprite = this.sprite;
        this.reset();
    }

    /**
     * Restores only the motion state and the two counters; flags, size, team and sprites keep
     * their setup values.
     */
    public void reset()
    {
        this.x = this.startX;
        this.y = this.startY;
        this.velX = 0;
        this.velY = 0;
        this.hitCount = 0;
        this.bounces = 0;
    }

    public final void applyPosition()
    {
        // x and y take effect in placement only through this call.
        this.placement.setPosition(this.x, this.y);
    }

    public final void applyLayout(int layout)
    {
        // Only an active actor (bit 0 of flags) is placed; layouts other than 0 and 3 are
        // ignored.
        if((this.flags & 1) == 1)
        {
            switch (layout)
            {
                case 0:
                case 3:
                    this.placement.applyLayout(layout);
                    break;
            }
        }
    }
}
