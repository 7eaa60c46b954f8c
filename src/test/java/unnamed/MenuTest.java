/*
 * Walks the menu by keys and checks which level each entry opens, naming a player on the keypad,
 * continuing, deleting and resetting career players along with their saved records,
 * handleCommand's return codes, cursor wrapping and list scrolling, and the exit entry. Tests run
 * in name order, so theExitEntryEndsTheProgram, which stops the state machine, runs last. Most
 * tests begin with resetSelection and Host.open(0), so the cursor starts on the first entry
 * whatever earlier tests left behind.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The last test ends the program. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest
{
    /**
     * Keypad codes: 5 for fire, 2 and 8 for up and down, and the soft key codes -6 and -7.
     */
    private static final int FIRE = Canvas.KEY_NUM5, UP = Canvas.KEY_NUM2, DOWN = Canvas.KEY_NUM8, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    @Test
    public void aLevelIsReachedAndLeft() throws Exception
    {
        Game game = Host.start();
        game.resetSelection();
        Host.open(0);
        // Fire on level 0's first entry opens level 28, and the right soft key goes back to 0.
        Host.key(FIRE);
        assertEquals(28, game.menu.levelIndex);
        Host.key(RIGHT_SOFT);
        assertEquals(0, game.menu.levelIndex);
    }

    @Test
    public void aMatchStartsFromTheMenu() throws Exception
    {
        Game game = Host.start();
        game.resetSelection();
        Host.open(28);
        // Two steps down on level 28 reach the entry that starts a mode 0 match.
        Host.key(DOWN);
        Host.key(DOWN);
        Host.key(FIRE);
        assertEquals(game.matchScreen, game.stateMachine.current);
        assertEquals(0, game.mode);
        Host.open(0);
    }

    @Test
    public void aNewPlayerIsNamedWithTheKeypadAndJoinsTheLists() throws Exception
    {
        Game game = Host.start();
        // Slot 2 is cleared for the new name and slot 5 is taken as AB, which gives the list and
        // the name check a known neighbour.
        game.settings.playerIndex = 2;
        game.roster.resetPlayer(2);
        game.roster.players[5].setName("AB");
        game.roster.players[5].setFree(false);
        Host.open(10);
        Host.key(FIRE);
        assertEquals(9, game.menu.levelIndex);
        Host.key(LEFT_SOFT);
        assertEquals(game.strings.parts('\u00fa')[0], game.menu.entries[1].text);
        // Letters come by multi-tap: 2, a pause of 60 frames, then 2 twice spell AB, the name slot
        // 5 already holds, so saving shows another message. Two right soft presses then clear the
        // letters without leaving level 9.
        Host.key(Canvas.KEY_NUM2);
        Host.frames(60);
        Host.key(Canvas.KEY_NUM2);
        Host.key(Canvas.KEY_NUM2);
        Host.key(LEFT_SOFT);
        assertEquals(game.strings.parts('\u00f8')[0], game.menu.entries[1].text);
        Host.key(RIGHT_SOFT);
        Host.key(RIGHT_SOFT);
        assertEquals(9, game.menu.levelIndex);
        // Pressing 5 once and 6 three times gives J and O; saving stores JO in slot 2 and opens
        // level 31, where fire starts a mode 1 match.
        Host.key(Canvas.KEY_NUM5);
        Host.key(Canvas.KEY_NUM6);
        Host.key(Canvas.KEY_NUM6);
        Host.key(Canvas.KEY_NUM6);
        Host.key(LEFT_SOFT);
        assertEquals(31, game.menu.levelIndex);
        assertEquals("JO", game.roster.players[2].name);
        Host.key(FIRE);
        assertEquals(1, game.mode);
        Host.open(32);
        // Level 32 lists slot n at entry n + 1: slot 2's JO at entry 3 and slot 5's AB at entry 6.
        assertEquals("JO", game.menu.entries[3].text);
        assertEquals("AB", game.menu.entries[6].text);
    }

    @Test
    public void aPlayerIsContinuedThenOneIsDeletedAndAllAreReset() throws Exception
    {
        Game game = Host.start();
        PlayerStats roster = game.roster;
        roster.players[3].setName("ANN");
        roster.players[3].setFree(false);
        // Slot 3 holds four wins for the stats page check and slot 6 is the neighbour deleted
        // later; with the career intro off, CONTINUE leads straight to the list.
        roster.players[3].setCounter(PlayerRecord.WON, 4);
        roster.players[6].setName("BOB");
        roster.players[6].setFree(false);
        game.settings.playerIndex = 0;
        game.settings.browsedPlayer = 5;
        game.settings.showCareerIntro = false;
        game.resetSelection();
        Host.open(0);
        // CAREER, CONTINUE, the fourth player: its stats page, then PLAY
        Host.key(DOWN);
        Host.key(FIRE);
        Host.key(FIRE);
        assertEquals(32, game.menu.levelIndex);
        for (int i = 0; i < 3; i++)
            Host.key(DOWN);
        Host.key(FIRE);
        // The stats page at level 12 shows the WON label followed by 4, and left soft plays a mode
        // 1 match as slot 3.
        assertEquals(12, game.menu.levelIndex);
        assertEquals(PlayerRecord.label(PlayerRecord.WON) + 4, game.menu.entries[3].text);
        Host.key(LEFT_SOFT);
        assertEquals(game.matchScreen, game.stateMachine.current);
        assertEquals(1, game.mode);
        assertEquals(3, game.settings.playerIndex);
        game.resetSelection();
        Host.open(0);
        // PLAYERS, the next player, DELETE, YES
        for (int i = 0; i < 3; i++)
            Host.key(DOWN);
        Host.key(FIRE);
        Host.key(Canvas.KEY_NUM6);
        // Key 6 steps to the next taken slot, BOB in slot 6, and DELETE then YES go through
        // confirmation level 21 to level 13.
        assertEquals("BOB", game.menu.entries[2].text);
        Host.key(UP);
        Host.key(FIRE);
        assertEquals(21, game.menu.levelIndex);
        Host.key(LEFT_SOFT);
        assertEquals(13, game.menu.levelIndex);
        // A fresh PlayerStats loading the store stands in for a restart: the deletion is already
        // saved, so slot 6 is free while slot 3 keeps its wins.
        PlayerStats restarted = new PlayerStats();
        restarted.load();
        assertTrue(restarted.players[6].free);
        assertFalse(restarted.players[3].free);
        assertEquals(4, restarted.players[3].getCounter(PlayerRecord.WON));
        // back, OPTIONS, RESET PLAYERS, YES
        Host.key(RIGHT_SOFT);
        Host.key(DOWN);
        Host.key(DOWN);
        Host.key(FIRE);
        for (int i = 0; i < 3; i++)
            Host.key(DOWN);
        Host.key(FIRE);
        Host.key(LEFT_SOFT);
        assertEquals(3, game.menu.levelIndex);
        // Once confirmed, RESET PLAYERS frees every slot both in memory and in the saved store.
        assertFalse(roster.hasTakenSlot());
        restarted = new PlayerStats();
        restarted.load();
        assertFalse(restarted.hasTakenSlot());
    }

    @Test
    public void targetsHandOnTheKeyGoBackJumpOrDoNothing() throws Exception
    {
        Game game = Host.start();
        game.resetSelection();
        Host.open(0);
        Host.key(FIRE);
        MenuPanel menu = game.menu;
        // handleCommand returns -1 for -10. It returns -66 for -9 and -1 and keeps that key in
        // pendingKey. It returns -2 for both -2 and 14, and game.state then reads 0 and 14.
        assertEquals(-1, menu.handleCommand('x', -10));
        assertEquals(-66, menu.handleCommand('x', -9));
        assertEquals('x', menu.pendingKey);
        assertEquals(-66, menu.handleCommand('y', -1));
        assertEquals('y', menu.pendingKey);
        assertEquals(-2, menu.handleCommand('x', -2));
        assertEquals(0, game.state);
        assertEquals(-2, menu.handleCommand('x', 14));
        assertEquals(14, game.state);
        // -4 and -5 stand for the level's forward and stay targets
        Host.open(25);
        // Opening 13 before 16 gives level 16 its way back, so left soft there returns to 13,
        // while on level 25 it moves on to 29.
        Host.key(LEFT_SOFT);
        assertEquals(29, menu.levelIndex);
        Host.open(13);
        Host.open(16);
        Host.key(LEFT_SOFT);
        assertEquals(13, menu.levelIndex);
    }

    @Test
    public void theCursorWalkWrapsAndTheListScrollsInItsWindow() throws Exception
    {
        Game game = Host.start();
        game.resetSelection();
        Host.open(0);
        // Up from the first row wraps to row 9, the last, and down wraps back to row 0.
        Host.key(UP);
        assertEquals(9, ((GridCell) Host.get(game.menu, "cursor")).row);
        Host.key(DOWN);
        assertEquals(0, ((GridCell) Host.get(game.menu, "cursor")).row);
        Host.open(13);
        Host.open(16);
        // Ten steps down the long list on level 16 scroll it until rows 6 to 15 show, ten at a
        // time. After one frame the down arrow is off at the end and the up arrow is on.
        for (int i = 0; i < 10; i++)
            Host.key(DOWN);
        assertEquals(6, Host.getInt(game.menu, "firstVisibleIndex"));
        assertEquals(15, Host.getInt(game.menu, "lastVisibleIndex"));
        Host.frames(1);
        assertFalse(((Boolean) Host.get(game.menu, "canScrollDownFlag")).booleanValue());
        assertTrue(((Boolean) Host.get(game.menu, "canScrollUpFlag")).booleanValue());
        for (int i = 0; i < 10; i++)
            Host.key(UP);
        assertEquals(0, Host.getInt(game.menu, "firstVisibleIndex"));
        // Ten steps back up return the window to row 0 and the cursor to the shared
        // MenuData.statsCursor cell.
        assertSame(MenuData.statsCursor, Host.get(game.menu, "cursor"));
    }

    @Test
    public void theExitEntryEndsTheProgram() throws Exception
    {
        Game game = Host.start();
        game.resetSelection();
        Host.open(0);
        // Up from the first entry wraps to the last, which opens level 23; left soft there stops
        // both the game and its state machine.
        Host.key(UP);
        Host.key(FIRE);
        assertEquals(23, game.menu.levelIndex);
        Host.key(LEFT_SOFT);
        assertTrue(game.stopped);
        assertFalse(game.stateMachine.running);
    }
}
