/*
 * Checks that SpriteRenderer clips drawing to a frame and records the drawn area on the state
 * machine's clip. It also checks that FontTable reads its catalog in order, which sprite sets each
 * screen loads, and that the clip window refuses a frame wholly outside it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

public class SpriteTest
{
    @Test
    public void aFrameIsDrawnInsideItsClipAndMarkedDirty() throws Exception
    {
        Game game = Host.start();
        SpriteImage arrows = game.spriteSets[0].get(0);
        assertTrue(arrows.load());
        Graphics g = Host.screen.getGraphics();
        SpriteRenderer.reset(g);
        game.stateMachine.clip.reset();
        // Frame 1 of arrows at 10, 20 clips to 9 by 6, and the recorded area has inclusive edges:
        // right is 10 + 9 - 1 = 18 and bottom is 20 + 6 - 1 = 25. Its top-left pixel comes out
        // white.
        SpriteRenderer.draw(g, arrows, 10, 20, 1);
        assertEquals(10, g.getClipX());
        assertEquals(20, g.getClipY());
        assertEquals(9, g.getClipWidth());
        assertEquals(6, g.getClipHeight());
        int[] dirty = dirty(game);
        assertEquals(10, dirty[0]);
        assertEquals(20, dirty[1]);
        assertEquals(18, dirty[2]);
        assertEquals(25, dirty[3]);
        int[] pixel = new int[1];
        Host.screen.getRGB(pixel, 0, 1, 10, 20, 1, 1);
        assertEquals(0xffffff, pixel[0] & 0xffffff);
    }

    @Test
    public void theCatalogIsReadInOrder() throws Exception
    {
        Host.start();
        FontTable catalog = new FontTable();
        String[] names = { "arrows", "digits", "items", "blank" };
        int[] counts = { 2, 16, 19, 1 };
        for (int i = 0; i < 4; i++)
        {
            assertEquals(names[i], catalog.getGlyph((char) i).imageName);
            assertEquals(counts[i], catalog.getGlyph((char) i).getFrameCount());
        }
        // Glyphs 0 to 3 are the four named images with 2, 16, 19 and 1 frames. Other characters
        // lead to a font image, a width table and blank again, and '$' has no entry.
        assertEquals("font5", catalog.getGlyph('\r').imageName);
        assertEquals(176, catalog.getGlyph('"').widths[0]);
        assertEquals("blank", catalog.getGlyph('#').imageName);
        assertNull(catalog.getGlyph('$'));
    }

    @Test
    public void matchesLoadTheirBankAndUnloadTheMenuIcons() throws Exception
    {
        Game game = Host.start();
        game.mode = 2;
        game.stateMachine.setState(game.matchScreen);
        // A mode 2 match loads set 2 and unloads sets 0 and 1; the menu loads set 0 and drops set
        // 2; a mode 0 match loads set 1 instead.
        assertTrue(game.spriteSets[2].get(0).isLoaded());
        assertFalse(game.spriteSets[1].get(0).isLoaded());
        assertFalse(game.spriteSets[0].get(0).isLoaded());
        Host.open(0);
        assertFalse(game.spriteSets[2].get(0).isLoaded());
        assertTrue(game.spriteSets[0].get(0).isLoaded());
        assertTrue(game.spriteSets[0].get(1).isLoaded());
        game.mode = 0;
        game.stateMachine.setState(game.matchScreen);
        assertTrue(game.spriteSets[1].get(0).isLoaded());
        assertFalse(game.spriteSets[2].get(0).isLoaded());
        Host.open(0);
    }

    @Test
    public void theClipWindowRefusesAFrameWhollyOutsideIt() throws Exception
    {
        Game game = Host.start();
        Graphics g = Host.screen.getGraphics();
        game.stateMachine.clip.reset();
        // With a window from 0 to 50 both ways, a 10 by 10 frame at x 60 is refused and drawing it
        // marks nothing. One at 45, 45 is cut to 6 wide, 45 to 50 inclusive.
        SpriteRenderer.setClip(0, 50, 0, 50);
        assertFalse(SpriteRenderer.setClip(g, 60, 10, 10, 10));
        SpriteRenderer.draw(g, game.spriteSets[0].get(0), 60, 10, 0);
        assertTrue(((Boolean) Host.get(game.stateMachine.clip, "empty")).booleanValue());
        assertTrue(SpriteRenderer.setClip(g, 45, 45, 10, 10));
        assertEquals(6, g.getClipWidth());
        SpriteRenderer.reset(g);
    }

    /**
     * Reads the clip's private left, top, right and bottom fields in that order.
     */
    private static int[] dirty(Game game) throws Exception
    {
        String[] names = { "left", "top", "right", "bottom" };
        int[] r = new int[4];
        for (int i = 0; i < 4; i++)
            r[i] = Host.getInt(game.stateMachine.clip, names[i]);
        return r;
    }
}
