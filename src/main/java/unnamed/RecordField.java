package unnamed;

/** One field read from a RecordBuffer: its type and its value. Type 0 means nothing was left. */
public final class RecordField
{
    public int type;
    public int intValue;
    public boolean boolValue;
}
