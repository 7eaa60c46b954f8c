package unnamed;

public final class GridCell
{
    public int x;
    public int y;
    public int width;
    public int height;
    public char symbol;
    public int index;
    public GridCell north = null;
    public GridCell south = null;
    public GridCell west = null;
    public GridCell east = null;
    public GridCell next = null;

    public GridCell()
    {
        // Starts at 65535, the highest char value, until set() is called; all neighbour links
        // start null.
        this.symbol = 65535;
    }

    /**
     * Any neighbour or next link passed as null means that side has no cell.
     */
    public final void set(int x, int y, int width, int height, char symbol, int index, 
        GridCell north, GridCell south, GridCell west, GridCell east, GridCell next)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.symbol = symbol;
        this.index = index;
        this.north = north;
        this.south = south;
        this.west = west;
        this.east = east;
        this.next = next;
    }
}
