/*
 * Plays matches through the game's own keys and frames and checks scoring, the panels between
 * goals and at a match's end, the rematch, pausing, the puck at sides and goal mouths, bonus items
 * and the tutorial. The static helpers set up a position by writing puck fields straight into the
 * scene, then let Host advance frames or send keys; RecordTest reuses start, drive and dismiss. In
 * each scene pucks[0] is the puck, pucks[1] the far mallet and pucks[2] the near one, and each
 * mallet's score field counts its side's goals. Tests begin with Host.start() and most return to
 * menu level 0 with Host.open(0).
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MatchTest
{
    /**
     * One whole unit in the fixed-point form the puck's fields use, so 30 * UNIT is thirty whole
     * units.
     */
    private static final int UNIT = FixedMath.fromInt(1);

    /** Starts a match of a mode from the menu's keys, without bonus items or tutorial, and sends its opening panel out. */
    static GameScene start(Game game, int mode) throws Exception
    {
        // Bonus items and the tutorial are cleared before the screen is entered, so the match
        // opens on the plain panel that dismiss sends out rather than on the tutorial's hint.
        game.settings.quickMatchBonus = false;
        game.settings.twoPlayerBonus = false;
        game.settings.tutorialOn = false;
        game.mode = mode;
        // Entering the match screen builds game.session for the chosen mode, which is why the
        // session is read only after this call.
        game.stateMachine.setState(game.matchScreen);
        dismiss(game.session);
        return game.session;
    }

    /** Lets the panel slide in, sends it out with the key its mode takes, and lets it leave. */
    static void dismiss(GameScene s)
    {
        // The nine frames before the key let the panel finish sliding in, and the nine after let
        // it leave, so the caller next sees play or the following panel.
        Host.frames(9);
        // Mode 2 has two players, so each sends the middle key of its own side, 4 and 6, the same
        // keys serve takes as forward; every other mode is sent out with 5.
        if (s.mMode == 2)
        {
            Host.key(Canvas.KEY_NUM4);
            Host.key(Canvas.KEY_NUM6);
        }
        else
            Host.key(Canvas.KEY_NUM5);
        Host.frames(9);
    }

    /** Puts the puck still in front of the near mallet and pushes it with the mallet until a side scores. */
    static void drive(GameScene s)
    {
        Contact puck = s.pucks[0], mallet = s.pucks[2];
        // The goals of both sides are summed, so the loop below stops on a goal for either side.
        int before = s.pucks[1].score + mallet.score;
        // Taking the far mallet out of play and switching the puck on leaves a clear path from the
        // near mallet to the far goal.
        s.pucks[1].flags = 0;
        puck.flags = 1;
        puck.x = mallet.x;
        // The still puck sits in line with the near mallet, 30 units from it along y, with serving
        // cleared; holding key 2 then pushes the mallet into it.
        puck.y = mallet.y + 30 * UNIT;
        puck.velX = puck.velY = 0;
        puck.serving = false;
        // Key 2 is held one frame at a time for at most 100 frames, and the loop ends on the first
        // goal; if no goal comes, the method just returns and the caller's score check fails.
        for (int i = 0; i < 100 && s.pucks[1].score + mallet.score == before; i++)
            Host.hold(Canvas.KEY_NUM2, 1);
    }

    /** Sets the puck loose at x, y with a speed, the computer's mallet out of the way. */
    static Contact place(GameScene s, int x, int y, int across, int along)
    {
        // Coordinates and speeds are whole units scaled by UNIT: place(s, 60, 200, 6, 6) puts the
        // puck at 60 * UNIT, 200 * UNIT with both speeds at 6 * UNIT. The returned puck is always
        // pucks[0], so repeated calls move the same object.
        s.pucks[1].flags = 0;
        Contact puck = s.pucks[0];
        puck.serving = false;
        puck.x = x * UNIT;
        puck.y = y * UNIT;
        puck.velX = across * UNIT;
        puck.velY = along * UNIT;
        return puck;
    }

    /** Lets the served puck come back off a side, then holds the server's middle key, the other player stepping aside, until a goal. */
    static void serve(GameScene s, int forward, int aside)
    {
        Contact puck = s.pucks[0];
        int goals = s.pucks[1].score + s.pucks[2].score;
        // The first loop waits out any negative across-speed and the second any positive one. The
        // method goes on once velX is zero or negative again, after the served puck has come back
        // off a side.
        while (puck.velX < 0)
            Host.frames(1);
        while (puck.velX > 0)
            Host.frames(1);
        // The keys go straight to the state machine so that both stay held across frames; the
        // sideways key is pressed first and released last, around the forward key.
        Game.instance.stateMachine.keyPressed(aside);
        Game.instance.stateMachine.keyPressed(forward);
        for (int i = 0; i < 40 && s.pucks[1].score + s.pucks[2].score == goals; i++)
            Host.frames(1);
        Game.instance.stateMachine.keyReleased(forward);
        Game.instance.stateMachine.keyReleased(aside);
    }

    @Test
    public void aGoalScoresForTheNearPlayerAndAMatchEndsAtSeven() throws Exception
    {
        // A straight push from the near mallet scores one for pucks[2] and none for pucks[1]; its
        // shot kind 1 differs from the 3 that a bank shot gets in a later test.
        Game game = Host.start();
        GameScene s = start(game, 0);
        drive(s);
        assertEquals(1, s.pucks[2].score);
        assertEquals(0, s.pucks[1].score);
        assertEquals(1, s.eventPanel.mode);
        assertEquals(1, s.eventPanel.shotKind);
        dismiss(s);
        // Setting six goals makes the next drive the seventh, which ends the match: the panel
        // turns to mode 2, then to 5, and the last dismiss goes to menu level 19.
        s.pucks[2].score = 6;
        drive(s);
        assertEquals(2, s.eventPanel.mode);
        dismiss(s);
        assertEquals(5, s.eventPanel.mode);
        dismiss(s);
        assertEquals(game.menuScreen, game.stateMachine.current);
        assertEquals(19, game.menu.levelIndex);
    }

    @Test
    public void aModeTwoMatchAsksBothPlayersForARematch() throws Exception
    {
        Game game = Host.start();
        GameScene s = start(game, 2);
        // Keys 6 and 1 serve the goal that puts pucks[2] on 1, and keys 4 and 3 serve the goal
        // that takes pucks[1] from 6 to 7 and ends the match.
        s.pucks[1].score = 6;
        serve(s, Canvas.KEY_NUM6, Canvas.KEY_NUM1);
        assertEquals(1, s.pucks[2].score);
        dismiss(s);
        // Between the two serves the panel reaches mode 10 before play resumes.
        assertEquals(10, s.eventPanel.mode);
        dismiss(s);
        serve(s, Canvas.KEY_NUM4, Canvas.KEY_NUM3);
        assertEquals(7, s.pucks[1].score);
        dismiss(s);
        dismiss(s);
        // After the winning goal two panels pass before mode 7, which asks for the rematch that
        // the next dismiss answers for both players.
        assertEquals(7, s.eventPanel.mode);
        dismiss(s);
        // Accepting the rematch stays on the match screen but with a new scene whose scores start
        // again at 0.
        assertEquals(game.matchScreen, game.stateMachine.current);
        assertNotSame(s, game.session);
        assertEquals(0, game.session.pucks[1].score);
        Host.open(0);
    }

    @Test
    public void theComputerGetsAStillPuckOutOfAFarCorner() throws Exception
    {
        Game game = Host.start();
        GameScene s = start(game, 0);
        // Only the computer's mallet is switched back on, and it has 150 frames to carry the still
        // puck from 85, 309 below y 160.
        Contact puck = place(s, 85, 309, 0, 0);
        s.pucks[1].flags = 1;
        for (int i = 0; i < 150 && puck.y >= 160 * UNIT; i++)
            Host.frames(1);
        assertTrue(puck.y < 160 * UNIT);
        Host.open(0);
    }

    @Test
    public void aPausedMatchResumesWithItsScore() throws Exception
    {
        Game game = Host.start();
        GameScene s = start(game, 1);
        s.pucks[2].score = 3;
        // -7 is the key code MenuTest names RIGHT_SOFT; in a match it opens menu level 7, and fire
        // there resumes the same scene with its score of 3.
        Host.key(-7);
        assertEquals(game.menuScreen, game.stateMachine.current);
        assertEquals(7, game.menu.levelIndex);
        Host.key(Canvas.KEY_NUM5);
        assertEquals(game.matchScreen, game.stateMachine.current);
        assertSame(s, game.session);
        assertEquals(3, s.pucks[2].score);
        Host.open(0);
    }

    @Test
    public void thePuckBouncesOffASideAndABankShotCountsAsOne() throws Exception
    {
        Game game = Host.start();
        GameScene s = start(game, 0);
        // Moving 6 across and 6 along from 60, 200, the puck meets a side within six frames, which
        // turns velX negative and counts one bounce.
        Contact puck = place(s, 60, 200, 6, 6);
        // The last hit is credited to pucks[2] with kind 1 and the bounce count is zeroed, so the
        // goal 30 frames later goes to pucks[2] and is reported as shot kind 3.
        puck.lastHitter = 2;
        puck.lastHitKind = 1;
        puck.bounces = 0;
        Host.frames(6);
        assertTrue(puck.velX < 0);
        assertEquals(1, puck.bounces);
        Host.frames(30);
        assertEquals(1, s.pucks[2].score);
        assertEquals(3, s.eventPanel.shotKind);
        Host.open(0);
    }

    @Test
    public void theGoalMouthLetsThePuckThroughOnlyBetweenItsPostsAndUnblocked() throws Exception
    {
        Game game = Host.start();
        GameScene s = start(game, 0);
        // At x 70 the puck, moving +8 along, is outside the posts and comes back with a negative
        // velY and no goal. At x 0 it also bounces while goal 0 is blocked, and it scores within
        // eight frames once unblocked.
        Contact puck = place(s, 70, 290, 0, 8);
        Host.frames(6);
        assertTrue(puck.velY < 0);
        assertEquals(0, s.pucks[2].score);
        puck.setBlocked(0, true);
        place(s, 0, 290, 0, 8);
        Host.frames(6);
        assertTrue(puck.velY < 0);
        assertEquals(0, s.pucks[2].score);
        puck.setBlocked(0, false);
        place(s, 0, 290, 0, 8);
        Host.frames(8);
        assertEquals(1, s.pucks[2].score);
        Host.open(0);
    }

    @Test
    public void aBonusItemAppearsWithItsOptionIsCollectedAndRunsOut() throws Exception
    {
        Game game = Host.start();
        GameScene s = start(game, 0);
        // The private bonusItem field is read through Host; its state stays 0 while the option is
        // off and must reach 2 within 300 frames once the option is on.
        EnemySpawner item = (EnemySpawner) Host.get(s, "bonusItem");
        s.pucks[0].flags = 0;
        s.pucks[1].flags = 0;
        Host.frames(200);
        assertEquals(0, Host.getInt(item, "state"));
        game.settings.quickMatchBonus = true;
        for (int i = 0; i < 300 && Host.getInt(item, "state") != 2; i++)
            Host.frames(1);
        assertEquals(2, Host.getInt(item, "state"));
        // After a full paint the dirty clip is reset, so only the label's own drawing can make the
        // clip non-empty, which shows the label lands on screen.
        Host.paint();
        game.stateMachine.clip.reset();
        item.paintLabel(Host.screen.getGraphics(), 0, Host.getInt(s, "fontId"));
        assertFalse("label off screen", ((Boolean) Host.get(game.stateMachine.clip, "empty")).booleanValue());
        Contact puck = s.pucks[0];
        // The live puck is set still on the item with side 1, which collects the item in one frame
        // and moves its state to 3.
        puck.flags = 1;
        puck.x = item.x;
        puck.y = item.y;
        puck.velX = puck.velY = 0;
        puck.side = 1;
        Host.frames(1);
        assertEquals(3, Host.getInt(item, "state"));
        int type = Host.getInt(item, "spawnType");
        // The item's type is read, not chosen, so any one effect passes: puck reversed, a goal
        // blocked, a half hidden, the puck slowed, the near mallet locked or its speed equal to
        // its width, or the goal mouth at index 0 for type 1 and index 1 otherwise changed.
        boolean changed = puck.reversed || Host.getInt(puck, "blockedGoal") == 1 || Host.getInt(puck, "hiddenHalf") == 1
                || ((Boolean) Host.get(puck, "slow")).booleanValue() || s.pucks[2].locked || s.pucks[2].speed == s.pucks[2].width
                || Host.getInt(s.goalMouths[type == 1 ? 0 : 1], "state") != 0;
        assertTrue("effect of item " + type, changed);
        // With the puck off, 800 frames let the item return to state 0 and every effect lapse:
        // blockedGoal and hiddenHalf go back to -1, and the mallet's speed goes back to half its
        // width, for example 10 for a width of 20.
        puck.flags = 0;
        Host.frames(800);
        assertEquals(0, Host.getInt(item, "state"));
        assertFalse(puck.reversed);
        assertEquals(-1, Host.getInt(puck, "blockedGoal"));
        assertEquals(-1, Host.getInt(puck, "hiddenHalf"));
        assertFalse(((Boolean) Host.get(puck, "slow")).booleanValue());
        assertFalse(s.pucks[2].locked);
        assertEquals(s.pucks[2].width >> 1, s.pucks[2].speed);
        Host.open(0);
    }

    @Test
    public void theTutorialPassesAStepOnAGoalAndRepeatsItWhenThePuckGetsBy() throws Exception
    {
        Game game = Host.start();
        // The tutorial is entered without start's dismiss, so phase 1's hint shows while the puck
        // and the computer are both off.
        game.settings.tutorialOn = true;
        game.mode = 0;
        game.stateMachine.setState(game.matchScreen);
        GameScene s = game.session;
        assertEquals(1, s.tutorial.phase);
        assertTrue(s.tutorial.isShowing());
        assertEquals(0, s.pucks[0].flags);
        assertEquals(0, s.pucks[1].flags);
        // After 25 frames fire hides the hint and puts the puck in play at y 100. Holding 2 scores
        // the step's goal, which moves the tutorial to phase 2 without adding to pucks[2]'s score.
        Host.frames(25);
        Host.key(Canvas.KEY_NUM5);
        assertFalse(s.tutorial.isShowing());
        assertEquals(1, s.pucks[0].flags);
        assertEquals(100 * UNIT, s.pucks[0].y);
        for (int i = 0; i < 100 && s.tutorial.phase == 1; i++)
            Host.hold(Canvas.KEY_NUM2, 1);
        assertEquals(2, s.tutorial.phase);
        assertEquals(0, s.pucks[2].score);
        Host.frames(25);
        Host.key(Canvas.KEY_NUM5);
        // Moving the near mallet aside to x 80 lets the puck get by; the hint shows again in phase
        // 2, and no goal is counted for pucks[1].
        s.pucks[2].x = 80 * UNIT;
        for (int i = 0; i < 100 && !s.tutorial.isShowing(); i++)
            Host.frames(1);
        assertEquals(2, s.tutorial.phase);
        assertEquals(0, s.pucks[1].score);
        game.settings.tutorialOn = false;
        Host.open(0);
    }

    @Test
    public void aTutorialPuckAtRestOutOfReachShowsTheHintAgainAndFirePutsItBack() throws Exception
    {
        Game game = Host.start();
        game.settings.tutorialOn = true;
        game.settings.quickMatchBonus = false;
        game.mode = 0;
        game.stateMachine.setState(game.matchScreen);
        GameScene s = game.session;
        Host.frames(25);
        Host.key(Canvas.KEY_NUM5);
        Contact puck = s.pucks[0];
        puck.x = 8 * UNIT;
        puck.y = 264 * UNIT;
        // velX is a raw 10, not a multiple of UNIT, so the puck creeps to rest at the edge near x
        // 8, out of reach, and phase 1's hint returns within 100 frames.
        puck.velX = 10;
        puck.velY = 0;
        puck.serving = false;
        for (int i = 0; i < 100 && !s.tutorial.isShowing(); i++)
            Host.frames(1);
        assertTrue(s.tutorial.isShowing());
        assertEquals(1, s.tutorial.phase);
        Host.frames(25);
        // Fire hides the hint and puts the puck back at x 0, y 100, the spot where the first
        // tutorial step starts.
        Host.key(Canvas.KEY_NUM5);
        assertFalse(s.tutorial.isShowing());
        assertEquals(0, puck.x);
        assertEquals(100 * UNIT, puck.y);
        game.settings.tutorialOn = false;
        Host.open(0);
    }
}
