package unnamed;

/** Fixed match timings, in frames: 0 a tutorial hint's shortest showing, 1 a bonus item's wait times 3/2. */
public final class Timings
{
    public int value;

    private Timings(int value)
    {
        this.value = value;
    }

    public static final Timings[] entries = { new Timings(20), new Timings(45) };
}
