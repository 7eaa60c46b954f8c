/*
 * Accumulates one bounding box of changed pixels within a 176 by 204 area: include clamps each
 * rectangle to that area and grows the box, addRect feeds it width-and-height rectangles, and
 * reset empties it.
 */
package unnamed;

public final class DirtyRegion
{
    private int left;
    private int top;
    private int right;
    private int bottom;
    /**
     * While true the coordinates are zeros, not a real box.
     */
    private boolean empty;

    public DirtyRegion()
    {
        reset();
    }

    public final void reset()
    {
        this.left   = 0;
        this.top    = 0;
        this.right  = 0;
        this.bottom = 0;

        this.empty  = true;
    }

    public final void addRect(Rect rect)
    {
        // Corners are inclusive: x 10 with width 5 covers 10 to 14.
        include(rect.x, rect.y, rect.x + rect.width - 1, rect.y + rect.height - 1);
    }

    public final void include(int l, int t, int r, int b)
    {
        // Rectangles entirely outside columns 0 to 175 or rows 0 to 203 are dropped before
        // clamping.
        if (l > 176)
            return;
        if (t > 204)
            return;

        if (r < 0)
            return;
        if (b < 0)
            return;

        if (l < 0)
            l = 0;
        if (t < 0)
            t = 0;

        if (r > 175)
            r = 175;
        if (b > 203)
            b = 203;

        // The first rectangle is copied as-is so the placeholder zeros never join the union.
        if (empty == true)
        {
            this.left   = l;
            this.top    = t;
            this.right  = r;
            this.bottom = b;

            this.empty  = false;

            return;
        }

        if (l < left)
            left = l;
        if (t < top)
            top = t;

        if (r > right)
            right = r;
        if (b > bottom)
            bottom = b;
    }
}
