package unnamed;

/** One key of the entry panel's keypad: its letters, shifted letters, digits and key bit. */
public final class KeyBinding
{
    public int keyMask;
    private String lower;
    private String upper;
    private String digits;

    public final void set(String lower, String upper, String digits, int keyMask)
    {
        this.lower = lower;
        this.upper = upper;
        this.digits = digits;
        this.keyMask = keyMask;
    }

    /** The character after this many presses, cycling; in digit mode the key's digits. */
    public final String textFor(int presses, boolean shifted, boolean textMode)
    {
        if (!textMode)
            return digits;
        String chars = shifted ? upper : lower;
        int i = presses % chars.length();
        return chars.substring(i, i + 1);
    }
}
