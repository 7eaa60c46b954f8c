/*
 * Mutable integer point; copyFrom overwrites both coordinates from another.
 */
package unnamed;

public final class Point2
{
    public int x;
    public int y;

    public final void copyFrom(Point2 p)
    {
        x = p.x;
        y = p.y;
    }
}
