/*
 * Mutable integer 3D point; copyFrom copies all three coordinates and moveBy adds offsets.
 */
package unnamed;

public final class Point3
{
    public int x;
    public int y;
    public int z;

    public final void copyFrom(Point3 p)
    {
        x = p.x;
        y = p.y;
        z = p.z;
    }

    public final void moveBy(int dx, int dy, int dz)
    {
        x += dx;
        y += dy;
        z += dz;
    }
}
