/*
 * Checks that the program starts on the menu at level 0 and that down then up returns the menu
 * cursor to the same cell through its down link.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StartTest
{
    @Test
    public void theMenuOpensOnLevelZeroAndTheCursorMoves() throws Exception
    {
        Game game = Host.start();
        assertEquals(game.menuScreen, Host.startState);
        assertEquals(0, Host.startLevel);
        GridCell first = (GridCell) Host.get(game.menu, "cursor");
        Host.key(Canvas.KEY_NUM8);
        assertSame(first.down, Host.get(game.menu, "cursor"));
        Host.key(Canvas.KEY_NUM2);
        assertSame(first, Host.get(game.menu, "cursor"));
    }
}
