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
    public int ticks;
    public int timer;
    public Placement physics;
    public SpriteImage paddle;
    public SpriteImage lastPaddle;
    public ParticleEmitter navigator = null;
    public int hitCount;
    public int bounces;
    public int side;

    public Actor2()
    {
        this.paddle = null;
        this.lastPaddle = null;
        this.physics = new Placement();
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
            SpriteImage paddle,
            ParticleEmitter navigator)
    {
        this.flags = flags;
        this.navigator = navigator;
        this.startX = x;
        this.startY = y;
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.mass = mass;
        this.maxSpeed = maxSpeed;
        this.speed = speed;
        this.team = team;
        // Every setup sets the scale to the fixed-point value of 124.
        this.physics.vector.y = FixedMath.fromInt(124);
        this.paddle = paddle;
        // lastPaddle starts equal to paddle.
        this.lastPaddle = this.paddle;
        // Copies the start position into x and y and clears the counters.
        this.reset();
    }

    public void reset()
    {
        this.x = this.startX;
        this.y = this.startY;
        this.ticks = 0;
        this.timer = 0;
        this.hitCount = 0;
        this.bounces = 0;
    }

    public final void applyPosition()
    {
        // x and y take effect in physics only through this call.
        this.physics.setPosition(this.x, this.y);
    }

    public final void onCommand(int cmd)
    {
        // Commands are handled only when bit 0 of flags is set; only 0 and 3 are forwarded, others
        // are ignored.
        if((this.flags & 1) == 1)
        {
            switch (cmd)
            {
                case 0:
                case 3:
                    this.physics.applyLayout(cmd);
                    break;
            }
        }
    }
}
