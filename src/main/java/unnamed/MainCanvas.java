package unnamed;

import jamdat.AirHockeyMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game's one canvas: it runs the frame loop, turns key events into key bits, holds the
 * current screen state and the dirty rectangle. State 0 is the message screen; Game's menuScreen
 * and matchScreen are the menu and match screens.
 */
public final class MainCanvas extends Canvas implements Runnable
{
    public static final int FRAME_MS = 40;

    public int current = -1;
    public ClipRect clip = new ClipRect();
    public int pressedKeys;
    public volatile int heldKeys;
    public volatile boolean running;

    private int newKeys;
    private GameLayer[] screens = new GameLayer[3];

    public MainCanvas()
    {
        setFullScreenMode(true);
        MessageScreen message = new MessageScreen();
        message.nextScreen = Game.instance.menuScreen;
        screens[0] = message;
        screens[Game.instance.menuScreen] = new GameplayScreen();
        screens[Game.instance.matchScreen] = new GameScreen();
        setState(0);
    }

    /** Leaves the current screen and enters the screen of this state; a requested exit ends the program instead. */
    public final void setState(int state)
    {
        int old = current;
        current = state;
        if (Game.instance.settings.exitRequested)
        {
            running = false;
            Game.instance.stopped = true;
            AirHockeyMIDlet.instance.notifyDestroyed();
            return;
        }
        if (old != -1)
            screens[old].leave();
        RenderFlags.suspended = false;
        screens[current].enter();
    }

    public final void run()
    {
        long last = System.currentTimeMillis();
        while (running)
        {
            long now = System.currentTimeMillis();
            frame((int) (now - last));
            last = now;
            repaint();
            serviceRepaints();
            long rest = FRAME_MS - (System.currentTimeMillis() - now);
            try
            {
                Thread.sleep(rest > 0 ? rest : 1);
            }
            catch (InterruptedException e)
            {
            }
        }
    }

    /** One frame: the current screen runs with the keys pressed since the last frame. */
    public final void frame(int deltaTime)
    {
        synchronized (this)
        {
            pressedKeys = newKeys;
            newKeys = 0;
        }
        synchronized (screens)
        {
            screens[current].tick(deltaTime);
        }
    }

    /** Clears the screen and draws the current screen's two passes, unless painting is suspended. */
    protected final void paint(Graphics g)
    {
        if (RenderFlags.suspended)
            return;
        synchronized (screens)
        {
            clip.reset();
            SpriteRenderer.reset(g);
            g.setColor(0);
            g.fillRect(0, 0, 176, 208);
            screens[current].paintBackground(g);
            screens[current].paint(g);
        }
    }

    protected final void keyPressed(int keyCode)
    {
        int bit = keyBit(keyCode);
        synchronized (this)
        {
            newKeys |= bit;
        }
        heldKeys |= bit;
        Input.dirty = true;
        // A key that reaches the canvas means the game is in front again.
        Game.instance.paused = false;
    }

    protected final void keyReleased(int keyCode)
    {
        heldKeys &= ~keyBit(keyCode);
    }

    /** bits 0..4 LEFT RIGHT UP DOWN FIRE, 5..14 keys 0..9, 15 # and *, 21 and 22 the soft keys, 23 CLEAR */
    private int keyBit(int keyCode)
    {
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9)
            return 32 << (keyCode - KEY_NUM0);
        switch (keyCode)
        {
            case KEY_POUND:
            case KEY_STAR:
                return 1 << 15;
            case -6:
                return 1 << 21;
            case -7:
                return 1 << 22;
            case -8:
                return 1 << 23;
        }
        switch (getGameAction(keyCode))
        {
            case LEFT:
                return 1;
            case RIGHT:
                return 2;
            case UP:
                return 4;
            case DOWN:
                return 8;
            case FIRE:
                return 16;
        }
        return 0;
    }
}
