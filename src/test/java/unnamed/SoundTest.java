/*
 * Checks that the sound option stops and blocks effects, that the menu tune plays again once sound
 * is back on, and that a sound which fails to load is skipped without error.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

public class SoundTest
{
    /**
     * A sound counts as playing when the player at its soundIds index in the audio's private list
     * is STARTED.
     */
    private static boolean playing(Game game, int sound) throws Exception
    {
        Vector players = (Vector) Host.get(game.audio, "players");
        return ((Player) players.elementAt(game.soundBank.soundIds[sound])).getState() == Player.STARTED;
    }

    @Test
    public void theOptionsMenuSwitchesSoundOffAndOnAndTheMenuTunePlays() throws Exception
    {
        Game game = Host.start();
        game.settings.soundOn = true;
        game.settings.musicOn = true;
        game.soundBank.playSound(7, false);
        assertTrue(playing(game, 7));
        game.resetSelection();
        Host.open(3);
        Host.key(Canvas.KEY_NUM5);
        assertEquals(false, game.settings.soundOn);
        assertEquals(false, playing(game, 7));
        game.soundBank.playSound(7, false);
        assertEquals(false, playing(game, 7));
        // Turning sound back on and letting one frame run starts sound 3; once musicOn is off, a
        // new request for it stays stopped.
        Host.key(Canvas.KEY_NUM5);
        Host.frames(1);
        assertTrue(playing(game, 3));
        game.settings.musicOn = false;
        game.audio.stopAll();
        game.soundBank.playSound(3, false);
        assertEquals(false, playing(game, 3));
    }

    @Test
    public void aSoundThatCannotLoadIsSkipped() throws Exception
    {
        Game game = Host.start();
        game.settings.soundOn = true;
        // Loading a missing resource returns -1, and the test passes only if playing -1 and sound
        // 11 throw nothing.
        assertEquals(-1, game.audio.load("nosuch", 2, 0, 40));
        game.audio.play(-1);
        game.soundBank.playSound(11, false);
    }
}
