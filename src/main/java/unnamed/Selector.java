package unnamed;

/** The computer's level for the next match: 0, 1 or 2. */
public final class Selector
{
    public int level = 1;

    public final void select(int level)
    {
        this.level = level;
    }
}
