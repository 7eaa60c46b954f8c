package unnamed;

/** Tells when two actors of a match touch: each is a circle whose radius is its speed field. */
public final class TouchController
{
    public GameScene owner;

    public TouchController(GameScene owner)
    {
        this.owner = owner;
    }

    public final boolean check(Actor2 a, Actor2 b)
    {
        long dx = a.x - b.x;
        long dy = a.y - b.y;
        long r = a.speed + b.speed;
        return dx * dx + dy * dy < r * r;
    }
}
