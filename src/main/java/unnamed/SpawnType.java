package unnamed;

/** A bonus item kind: how many rolls it takes to spawn (0 never) and the key of its label. */
public final class SpawnType
{
    public int interval;
    public char textKey;

    public SpawnType(int interval, char textKey)
    {
        this.interval = interval;
        this.textKey = textKey;
    }
}
