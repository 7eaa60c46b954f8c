package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The tutorial that a match runs when it is switched on. Each step shows its hint until FIRE,
 * then puts the puck where the step wants it; scoring at the far end (event 9) passes the step,
 * letting the puck by at the near end (event 10) shows the hint again. Phase 0 is no tutorial.
 */
public final class GameFlow
{
    /** Hint texts of the steps, the last one ending the tutorial. */
    private static final char[] HINTS = { '\u012a', '\u012b', '\u012c', '\u012d' };
    /** Where each step puts the puck and how it moves: x, y, speed across, speed along. */
    private static final int[][] SPAWNS = {
        { 0, 100, 0, 0 }, { 0, 260, 0, -5 }, { -60, 80, 0, 0 }
    };

    public int phase;
    private boolean showing;
    private int shown;

    public GameFlow(GameScene owner)
    {
    }

    public final void setEnabled(boolean on)
    {
        phase = on ? 1 : 0;
        showing = on;
        shown = 0;
    }

    public final boolean isShowing()
    {
        return phase != 0 && showing;
    }

    /** 9: the puck left at the far end, 10: at the near end or came to rest out of reach. Nothing counts while a hint shows. */
    public final void trigger(int event)
    {
        if (phase == 0 || showing)
            return;
        if (event == 9)
            phase++;
        showing = true;
        shown = 0;
    }

    /** True when the puck is to be put in place again. */
    public final boolean update(int deltaTime, int keys)
    {
        if (!isShowing() || ++shown < Timings.entries[0].value || (keys & 0x200410) == 0)
            return false;
        showing = false;
        if (phase > SPAWNS.length)
            phase = 0;
        return true;
    }

    /** The puck of the running step, held still while its hint shows; null when none runs. */
    public final SpawnInfo pendingSpawn()
    {
        if (phase == 0)
            return null;
        int[] s = SPAWNS[Math.min(phase, SPAWNS.length) - 1];
        return new SpawnInfo(FixedMath.fromInt(s[0]), FixedMath.fromInt(s[1]), showing ? -1 : FixedMath.fromInt(s[2]), FixedMath.fromInt(s[3]));
    }

    public final void paint(Graphics g)
    {
        if (!isShowing())
            return;
        String[] lines = Game.instance.strings.parts(HINTS[phase - 1]);
        int h = Game.instance.font.getLineHeight(0);
        for (int i = 0; i < lines.length; i++)
            Game.instance.font.drawText(g, 0, lines[i], 88, 104 - lines.length * h / 2 + i * h, 2);
    }
}
