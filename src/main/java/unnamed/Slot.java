package unnamed;

/** What the menu remembers of one level: the level it was entered from and its last cursor. */
public final class Slot
{
    public int returnLevel;
    public GridCell cursor;

    public final void reset()
    {
        returnLevel = 0;
        cursor = null;
    }
}
