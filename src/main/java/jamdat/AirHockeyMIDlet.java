package jamdat;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.Game;

/**
 * The MIDlet: builds the game on its first start and shows its canvas.
 */
public final class AirHockeyMIDlet extends MIDlet
{
    public static AirHockeyMIDlet instance = null;
    /** The game canvas. */
    public Displayable display = null;

    /** The sprite variant that the sprite tables pick. */
    public static int getVariant()
    {
        return 0;
    }

    /** The language of the texts: 0 English. */
    public static int getLanguage()
    {
        return 0;
    }

    protected void startApp()
    {
        if (instance == null)
        {
            instance = this;
            new Game();
            display = Game.instance.stateMachine;
            Game.instance.stateMachine.running = true;
            new Thread(Game.instance.stateMachine).start();
        }
        Game.instance.paused = false;
        Display.getDisplay(this).setCurrent(display);
    }

    protected void pauseApp()
    {
        Game.instance.paused = true;
    }

    protected void destroyApp(boolean unconditional)
    {
        Game.instance.stateMachine.running = false;
        Game.instance.stopped = true;
    }
}
