/*
 * Checks that options and player records written through the menu and a career match are read back
 * by a fresh GameOptions or PlayerStats, which stands in for a restart. It also checks that a
 * wrong or missing record gives the defaults and that the ranking sorts by score.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class RecordTest
{
    @Test
    public void anOptionChangedInTheMenuIsOnAgainAfterARestart() throws Exception
    {
        Game game = Host.start();
        game.resetSelection();
        Host.open(3);
        boolean sound = game.settings.soundOn;
        // Fire on level 3's first entry flips soundOn, and the change is already saved when a new
        // GameOptions loads.
        Host.key(Canvas.KEY_NUM5);
        assertEquals(!sound, game.settings.soundOn);
        GameOptions restarted = new GameOptions();
        assertTrue(restarted.load());
        assertEquals(!sound, restarted.soundOn);
    }

    @Test
    public void aPlayerAndTheCountsOfItsCareerMatchAreKept() throws Exception
    {
        Game game = Host.start();
        game.settings.playerIndex = 1;
        game.roster.players[1].setName("LEE");
        game.roster.players[1].setFree(false);
        GameScene s = MatchTest.start(game, 1);
        // Six goals given plus the driven one make a 7-0 win, so the saved counters read one match
        // played, won, shut out and direct, and seven goals scored.
        s.pucks[2].score = 6;
        MatchTest.drive(s);
        MatchTest.dismiss(s);
        MatchTest.dismiss(s);
        // The panels after the win reach mode 9 before the last dismiss returns to menu level 19.
        assertEquals(9, s.eventPanel.mode);
        MatchTest.dismiss(s);
        assertEquals(19, game.menu.levelIndex);
        PlayerStats restarted = new PlayerStats();
        restarted.load();
        PlayerRecord lee = restarted.players[1];
        assertEquals("LEE", lee.name);
        assertFalse(lee.free);
        assertEquals(1, lee.getCounter(PlayerRecord.PLAYED));
        assertEquals(1, lee.getCounter(PlayerRecord.WON));
        assertEquals(7, lee.getCounter(PlayerRecord.SCORED));
        assertEquals(1, lee.getCounter(PlayerRecord.SHUTOUTS));
        assertEquals(1, lee.getCounter(PlayerRecord.DIRECT));
        Host.open(14);
        assertTrue(game.menu.entries[2].text.startsWith("1. LEE:"));
    }

    @Test
    public void aWrongLeadingFieldOrAMissingRecordGivesTheDefaults() throws Exception
    {
        Host.start();
        RecordStore store = new RecordStore();
        store.open("JamdatAirHockeyOptions");
        RecordBuffer wrong = new RecordBuffer();
        // Record 1 of the options store is overwritten with the ints 13 and 2. load refuses it and
        // keeps the defaults, and a second load afterwards succeeds.
        wrong.writeInt(13);
        wrong.writeInt(2);
        store.write(1, wrong);
        GameOptions options = new GameOptions();
        assertFalse(options.load());
        assertTrue(options.soundOn);
        assertTrue(options.quickMatchBonus);
        assertEquals(1, options.quickMatchLevel);
        assertTrue(new GameOptions().load());
        // With the stats store deleted, slot 0 loads free and named EMPTY, and the store can be
        // opened again afterwards.
        javax.microedition.rms.RecordStore.deleteRecordStore("JamdatAirHockeyStats");
        PlayerStats roster = new PlayerStats();
        roster.load();
        assertTrue(roster.players[0].free);
        assertEquals("EMPTY", roster.players[0].name);
        assertTrue(new RecordStore().open("JamdatAirHockeyStats"));
    }

    @Test
    public void theRankingPutsTheHighestScoreFirst() throws Exception
    {
        Host.start();
        PlayerStats roster = new PlayerStats();
        // Two wins beat one, and one win beats ten goals scored, so slots 3, 0 and 5 lead and the
        // other five slots score 0.
        roster.players[0].setCounter(PlayerRecord.WON, 1);
        roster.players[3].setCounter(PlayerRecord.WON, 2);
        roster.players[5].setCounter(PlayerRecord.SCORED, 10);
        roster.sortRanking();
        assertEquals(3, roster.rankOrder[0]);
        assertEquals(0, roster.rankOrder[1]);
        assertEquals(5, roster.rankOrder[2]);
        for (int i = 3; i < 8; i++)
            assertEquals(0, roster.players[roster.rankOrder[i]].score);
    }
}
