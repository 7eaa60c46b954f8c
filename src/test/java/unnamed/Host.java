package unnamed;

import java.lang.reflect.Field;
import java.util.jar.Manifest;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Starts the game once per test run the way MicroEmulator starts it, with its classes on the test
 * class path, and gives it the MIDlet-Version a JAD would. The frame loop is then stopped so that
 * tests run frames themselves.
 */
final class Host
{
    static final String VERSION = "9.8.7";
    static Image screen;
    /** The screen state and menu level the start ended on. */
    static int startState;
    static int startLevel;

    static synchronized Game start() throws Exception
    {
        if (Game.instance != null)
            return Game.instance;
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] { "--appclassloader", "system", "jamdat.AirHockeyMIDlet" });
        long end = System.currentTimeMillis() + 20000;
        while ((Game.instance == null || Game.instance.stateMachine.current != Game.instance.menuScreen) && System.currentTimeMillis() < end)
            Thread.sleep(50);
        Game.instance.stateMachine.running = false;
        startState = Game.instance.stateMachine.current;
        startLevel = Game.instance.menu.levelIndex;
        // The version a JAD would give.
        Field jad = Common.class.getDeclaredField("jad");
        jad.setAccessible(true);
        ((Manifest) jad.get(MIDletBridge.getMicroEmulator())).getMainAttributes().putValue("MIDlet-Version", VERSION);
        Thread.sleep(200);
        screen = Image.createImage(176, 208);
        return Game.instance;
    }

    /** Presses and releases a key around one frame. */
    static void key(int keyCode)
    {
        Game.instance.stateMachine.keyPressed(keyCode);
        frames(1);
        Game.instance.stateMachine.keyReleased(keyCode);
    }

    /** Holds a key down for some frames. */
    static void hold(int keyCode, int count)
    {
        Game.instance.stateMachine.keyPressed(keyCode);
        frames(count);
        Game.instance.stateMachine.keyReleased(keyCode);
    }

    static void frames(int count)
    {
        for (int i = 0; i < count; i++)
            Game.instance.stateMachine.frame(40);
    }

    static Graphics paint()
    {
        Graphics g = screen.getGraphics();
        Game.instance.stateMachine.paint(g);
        return g;
    }

    /** A field of an object, private or not. */
    static Object get(Object o, String name) throws Exception
    {
        for (Class c = o.getClass(); ; c = c.getSuperclass())
            try
            {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            }
            catch (NoSuchFieldException e)
            {
                if (c.getSuperclass() == null)
                    throw e;
            }
    }

    static int getInt(Object o, String name) throws Exception
    {
        return ((Integer) get(o, name)).intValue();
    }

    /** Opens a menu level as the menu does when a cell leads there. */
    static void open(int level)
    {
        Game.instance.state = level;
        Game.instance.stateMachine.setState(Game.instance.menuScreen);
    }
}
