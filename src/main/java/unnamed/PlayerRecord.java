package unnamed;

/**
 * One player of the roster: a name, whether the slot is free, the level chosen when
 * the player was made, the ranking score and 15 counters, saved in the record format.
 */
public final class PlayerRecord
{
    public static final int PLAYED = 0, WON = 1, LOST = 2, SCORED = 3, CONCEDED = 4, DIRECT = 5, OWN_GOALS = 10,
            BEST_MARGIN = 11, SHUTOUTS = 12, BEST_STREAK = 13, STREAK = 14;

    public String name = "";
    public boolean free = true;
    public int level;
    public int score;
    /** Changed since it was last saved. */
    public boolean dirty;
    /** The 15 counters. */
    public int[] counters = new int[15];

    /** Names the player and empties the slot: counters and score start again at 0. */
    public final void setName(String name)
    {
        this.name = name;
        free = true;
        score = 0;
        for (int i = 0; i < 15; i++)
            counters[i] = 0;
        dirty = true;
    }

    public final void setLevel(int level)
    {
        this.level = level;
        dirty = true;
    }

    public final void setFree(boolean free)
    {
        this.free = free;
        dirty = true;
    }

    public final int getCounter(int row)
    {
        return counters[row];
    }

    /** Sets the counter and gives its new value. */
    public final int setCounter(int row, int value)
    {
        counters[row] = value;
        dirty = true;
        return value;
    }

    /** The ranking score: 100 a win, 10 a goal, 50 a shutout. */
    public final void updateScore()
    {
        score = counters[WON] * 100 + counters[SCORED] * 10 + counters[SHUTOUTS] * 50;
    }

    /** The label of a counter row, texts 0x100 to 0x10E. */
    public static String label(int row)
    {
        return Game.instance.strings.parts((char) (0x100 + row))[0];
    }

    public final void writeTo(RecordBuffer buf)
    {
        buf.writeInt(name.length());
        for (int i = 0; i < name.length(); i++)
            buf.writeInt(name.charAt(i));
        buf.writeBoolean(free);
        buf.writeInt(level);
        buf.writeInt(score);
        for (int i = 0; i < 15; i++)
            buf.writeInt(counters[i]);
        dirty = false;
    }

    public final void readFrom(RecordBuffer buf)
    {
        StringBuffer s = new StringBuffer();
        for (int n = buf.readField().intValue; n > 0; n--)
            s.append((char) buf.readField().intValue);
        name = s.toString();
        free = buf.readField().boolValue;
        level = buf.readField().intValue;
        score = buf.readField().intValue;
        for (int i = 0; i < 15; i++)
            counters[i] = buf.readField().intValue;
        dirty = false;
    }
}
