package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import jamdat.AirHockeyMIDlet;

/**
 * Plays the game's sounds from /res: type 2 a MIDI tune (name.mid), which the music option also
 * governs, type 4 a WAV effect (name.wav). Only one sound plays at a time. A sound that the
 * device cannot load or play is skipped.
 */
public final class AudioPlayer
{
    private Vector players = new Vector();
    private Vector types = new Vector();
    private Player current;

    /** Loads a sound; loops 0 plays it once. The id to play it by, or -1 when it cannot load. */
    public final int load(String name, int type, int loops, int volume)
    {
        try
        {
            InputStream in = getClass().getResourceAsStream("/res/" + name + (type == 4 ? ".wav" : ".mid"));
            if (in == null)
                throw new IOException("no such sound");
            Player p = Manager.createPlayer(in, type == 4 ? "audio/x-wav" : "audio/midi");
            p.realize();
            if (loops != 0)
                p.setLoopCount(loops);
            VolumeControl volumeControl = (VolumeControl) p.getControl("VolumeControl");
            if (volumeControl != null)
                volumeControl.setLevel(volume);
            players.addElement(p);
            types.addElement(new Integer(type));
            return players.size() - 1;
        }
        catch (Exception e)
        {
            System.out.println("sound " + name + " not loaded: " + e);
            return -1;
        }
    }

    /** Plays a sound when the options allow it, and buzzes when vibration is on. */
    public final void play(int id)
    {
        GameOptions options = Game.instance.settings;
        if (id < 0 || id >= players.size() || !options.soundOn)
            return;
        if (((Integer) types.elementAt(id)).intValue() == 2 && !options.musicOn)
            return;
        stop();
        try
        {
            current = (Player) players.elementAt(id);
            current.setMediaTime(0);
            current.start();
        }
        catch (Exception e)
        {
            current = null;
        }
        if (options.vibrateOn)
            Display.getDisplay(AirHockeyMIDlet.instance).vibrate(100);
    }

    /** Stops the sound that plays. */
    public final void stop()
    {
        if (current != null)
        {
            try
            {
                current.stop();
            }
            catch (Exception e)
            {
            }
            current = null;
        }
    }

    public final void stopAll()
    {
        for (int i = 0; i < players.size(); i++)
        {
            current = (Player) players.elementAt(i);
            stop();
        }
    }
}
