/*
 * One cell of a linked grid: its values plus links to the cells up, down, left and right of it and
 * to a next cell, all assigned together by set.
 */
package unnamed;

public final class GridCell
{
    public int type;
    public int row;
    public int style;
    public int target;
    public char stringId;
    public int entryIndex;
    public GridCell up = null;
    public GridCell down = null;
    public GridCell left = null;
    public GridCell right = null;
    public GridCell next = null;

    public GridCell()
    {
        // 65535, the largest char value, is the default until set assigns a stringId.
        this.stringId = 65535;
    }

    public final void set(int type, int row, int style, int target, char stringId, int entryIndex, 
        GridCell up, GridCell down, GridCell left, GridCell right, GridCell next)
    {
        this.type = type;
        this.row = row;
        this.style = style;
        this.target = target;
        this.stringId = stringId;
        this.entryIndex = entryIndex;
        this.up = up;
        this.down = down;
        this.left = left;
        this.right = right;
        this.next = next;
    }
}
