package unnamed;

/** A line or box given by two corners. */
public final class Box
{
    public int x1;
    public int y1;
    public int x2;
    public int y2;
}
