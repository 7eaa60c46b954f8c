package unnamed;

/** Where a tutorial step puts the puck, and its speed: velX across, velY along; velX -1 keeps it still. */
public final class SpawnInfo
{
    public int x;
    public int y;
    public int velX;
    public int velY;

    public SpawnInfo(int x, int y, int velX, int velY)
    {
        this.x = x;
        this.y = y;
        this.velX = velX;
        this.velY = velY;
    }
}
