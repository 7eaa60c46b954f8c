/*
 * Checks the about text, that the help dialog at level 4 scrolls to its end and back, and that
 * Dialog wraps lines at word breaks and stops scrolling at both ends.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class TextTest
{
    @Test
    public void theAboutPanelShowsTheVersion() throws Exception
    {
        Game game = Host.start();
        game.resetSelection();
        Host.open(0);
        // Two steps up from the first entry wrap to row 9 and then row 8, which opens the about
        // level 18.
        Host.key(Canvas.KEY_NUM2);
        Host.key(Canvas.KEY_NUM2);
        Host.key(Canvas.KEY_NUM5);
        assertEquals(18, game.menu.levelIndex);
        assertTrue(game.menu.desc.startsWith("Table Hockey version " + Host.VERSION + "\n"));
        Host.paint();
    }

    @Test
    public void aHelpTextScrollsAndShowsItsArrowsOnlyWhileThereIsMore() throws Exception
    {
        Game game = Host.start();
        game.resetSelection();
        Host.open(0);
        // Three steps up reach row 7, the help entry; the scroll loop below gives up after 50
        // steps.
        for (int i = 0; i < 3; i++)
            Host.key(Canvas.KEY_NUM2);
        Host.key(Canvas.KEY_NUM5);
        assertEquals(4, game.menu.levelIndex);
        Dialog help = ((TextOverlay) Host.get(game.menu, "dialog")).textPanel;
        assertEquals(0, help.linesAbove());
        assertFalse(help.atBottom());
        int steps = 0;
        while (!help.atBottom() && steps++ < 50)
            Host.key(Canvas.KEY_NUM8);
        assertTrue(help.linesAbove() > 0);
        Host.key(Canvas.KEY_NUM2);
        assertFalse(help.atBottom());
        Host.paint();
        Host.key(-7);
        assertEquals(0, game.menu.levelIndex);
    }

    @Test
    public void linesWrapAtWordsAndScrollingStopsAtBothEnds() throws Exception
    {
        Host.start();
        Dialog d = new Dialog();
        // Seven glyphs of the large font are 49 pixels: two words of three letters fit a line.
        d.setup("aaa bbb ccc ddd\neee", 50, 22, 0, 0, 5, 1);
        assertFalse(d.atBottom());
        d.scrollDown();
        assertEquals(1, d.linesAbove());
        assertTrue(d.atBottom());
        d.scrollDown();
        assertEquals(1, d.linesAbove());
        d.scrollUp();
        d.scrollUp();
        assertEquals(0, d.linesAbove());
    }
}
