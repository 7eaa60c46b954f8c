package unnamed;

/**
 * Fixed-point helpers with 12 fractional bits: 4096 is 1.0, angles run 0..4095 round the circle.
 * The table is 320.0 long (1310720) and 192.0 wide.
 */
public final class FixedMath
{
    public static final int ONE = 4096;

    public static final int fromInt(int n)
    {
        return n << 12;
    }

    /** Whole units, rounded down. */
    public static final int toInt(int v)
    {
        return v >> 12;
    }

    /** A whole number of units. */
    public static final int scale(int n)
    {
        return fromInt(n);
    }

    public static final int mul(int a, int b)
    {
        return (int) (((long) a * b) >> 12);
    }

    /** a scaled by the plain number b. */
    public static final int mulInt(int a, int b)
    {
        return a * b;
    }

    /** a divided by b, both fixed; the perspective divide of Placement. */
    public static final int div(int a, int b)
    {
        return (int) (((long) a << 12) / b);
    }

    /** v scaled by the factor d, where 4096 keeps it unchanged. */
    public static final int damp(int v, int d)
    {
        return mul(v, d);
    }

    /** Rounds to the nearest whole unit. */
    public static final int normalize(int v)
    {
        return ((v + (ONE >> 1)) >> 12) << 12;
    }

    /** Sine of an angle of 0..4095, from -4096 to 4096. */
    public static final int sin(int angle)
    {
        return (int) (Math.sin((angle & 4095) * Math.PI / 2048.0) * ONE);
    }
}
