package unnamed;

/** Where a tutorial step puts the puck, and its speed: ticks across, timer along; ticks -1 keeps it still. */
public final class SpawnInfo
{
    public int x;
    public int y;
    public int ticks;
    public int timer;

    public SpawnInfo(int x, int y, int ticks, int timer)
    {
        this.x = x;
        this.y = y;
        this.ticks = ticks;
        this.timer = timer;
    }
}
