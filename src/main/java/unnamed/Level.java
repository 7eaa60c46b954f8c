package unnamed;

/**
 * One menu level: a ring of cells from firstCell, the cell that the right soft key fires
 * (nextCell, the one in row -2), how many entries it has, and the levels its targets -3, -4
 * and -5 stand for.
 */
public final class Level
{
    public GridCell firstCell;
    public GridCell nextCell;
    public int entryCount;
    public boolean scrollOnly;
    public boolean isTransient;
    public int code;
    public int backTarget;
    public int forwardTarget;
    public int stayTarget;

    public Level(GridCell[] cells, int entryCount, boolean scrollOnly, boolean isTransient, int backTarget, int forwardTarget, int stayTarget)
    {
        firstCell = cells[0];
        for (int i = 0; i < cells.length; i++)
            if (cells[i].row == -2)
                nextCell = cells[i];
        this.entryCount = entryCount;
        this.scrollOnly = scrollOnly;
        this.isTransient = isTransient;
        this.code = 1;
        this.backTarget = backTarget;
        this.forwardTarget = forwardTarget;
        this.stayTarget = stayTarget;
    }
}
