package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GameplayScreen extends GameLayer
{

    // Loads the two menu sprites and lays out the menu level of the game state, then
    // drops a paused match when a reset is pending.
    public final int enter()
    {
        super.enter();
        // A request to resume the paused match lasts only until this screen is entered
        // again, which clears it here.
        Game.instance.resumeMatch = false;
        // Sprite 1 is loaded before sprite 0; keep this order if either depends on the other.
        Game.instance.spriteSets[0].get(1).load();
        Game.instance.spriteSets[0].get(0).load();
        // In state 0 the match statistics are reset before the menu lays out the level.
        if (Game.instance.state == 0)
        {
            Game.instance.stats.reset();
        }
        Game.instance.menu.initLayout(Game.instance.state);
        if (Game.instance.state == 0)
        {
            Game.instance.needsReset = true;
        }
        // needsReset is tested on its own, so a flag already set before this entry also resets,
        // not only state 0.
        if (Game.instance.needsReset)
        {
            Game.instance.resetForMainMenu();
        }
        return 0;
    }

    // Once a frame: passes the frame's time and keys to the menu, then acts on
    // the item and command it reports.
    public final int tick(int deltaTime)
    {
        super.tick(deltaTime);
        Input.dirty = false;
        // The menu receives the frame's time, one held-key flag and then eight pressed-key flags in
        // this fixed order; reordering the arguments changes which flag it reads.
        int result = Game.instance.menu.handleInput(deltaTime, super.isHeld(9372), super.isPressed(132), super.isPressed(8200), super.isPressed(513), super.isPressed(2050), super.isPressed(1040), super.isPressed(4194304), super.isPressed(2097152), keysPressed);
        // -2 re-enters this screen to open the level in Game.state; -66 means an item was chosen,
        // identified by pendingKey and levelIndex.
        if (result == -2)
        {
            Game.instance.stateMachine.setState(Game.instance.menuScreen);
        }
        else if (result == -66)
        {
            if (Game.instance.menu.pendingKey == 255)
            {
                // select reads quickMatchLevel before resetSelection runs.
                Game.instance.selector.select(Game.instance.settings.quickMatchLevel);
                Game.instance.resetSelection();
                Game.instance.state = 0;
                Game.instance.mode = 0;
                Game.instance.stateMachine.setState(Game.instance.matchScreen);
            }
            if (Game.instance.menu.pendingKey == 29)
            {
                // Keys 29, 30 and 31 pick levels 0, 1 and 2 for a new player, then open state 10.
                Game.instance.settings.newPlayerLevel = 0;
                Game.instance.state = 10;
                Game.instance.stateMachine.setState(Game.instance.menuScreen);
            }
            if (Game.instance.menu.pendingKey == 30)
            {
                Game.instance.settings.newPlayerLevel = 1;
                Game.instance.state = 10;
                Game.instance.stateMachine.setState(Game.instance.menuScreen);
            }
            if (Game.instance.menu.pendingKey == 31)
            {
                Game.instance.settings.newPlayerLevel = 2;
                Game.instance.state = 10;
                Game.instance.stateMachine.setState(Game.instance.menuScreen);
            }
            if (Game.instance.menu.pendingKey >= 154 && Game.instance.menu.pendingKey <= 161)
            {
                // Keys 154 to 161 map to players 0 to 7, e.g. 157 gives index 3, matching the
                // eight roster entries.
                Game.instance.settings.playerIndex = Game.instance.menu.pendingKey - 154;
                switch (Game.instance.menu.levelIndex)
                {
                    case 10:
                        // A free slot gets a new player with the chosen level; a taken
                        // one goes to state 30 instead.
                        if (Game.instance.roster.players[Game.instance.settings.playerIndex].free)
                        {
                            Game.instance.roster.resetPlayer(Game.instance.settings.playerIndex);
                            Game.instance.roster.players[Game.instance.settings.playerIndex].setLevel(Game.instance.settings.newPlayerLevel);
                            Game.instance.selector.select(Game.instance.settings.newPlayerLevel);
                            Game.instance.state = 9;
                        }
                        else
                        {
                            Game.instance.state = 30;
                        }
                        Game.instance.stateMachine.setState(Game.instance.menuScreen);
                        break;
                    case 32:
                        if (Game.instance.roster.players[Game.instance.settings.playerIndex].free)
                        {
                            Game.instance.state = 33;
                        }
                        else
                        {
                            Game.instance.selector.select(Game.instance.roster.players[Game.instance.settings.playerIndex].level);
                            Game.instance.state = 12;
                        }
                        Game.instance.stateMachine.setState(Game.instance.menuScreen);
                        break;
                    default:
                        break;
                }
            }
            if (Game.instance.menu.pendingKey == 165)
            {
                // Keys 165 and 164 check browsedPlayer, not playerIndex.
                if (Game.instance.roster.players[Game.instance.settings.browsedPlayer].free)
                {
                    Game.instance.state = 35;
                }
                else
                {
                    Game.instance.state = 15;
                }
                Game.instance.stateMachine.setState(Game.instance.menuScreen);
            }
            if (Game.instance.menu.pendingKey == 164)
            {
                if (Game.instance.roster.players[Game.instance.settings.browsedPlayer].free)
                {
                    Game.instance.state = 35;
                }
                else
                {
                    Game.instance.state = 16;
                }
                Game.instance.stateMachine.setState(Game.instance.menuScreen);
            }
            if (Game.instance.menu.pendingKey == 237)
            {
                Game.instance.resetSelection();
                // resetSelection runs first, so this uses playerIndex as it stands after the
                // reset.
                Game.instance.roster.players[Game.instance.settings.playerIndex].setFree(false);
                Game.instance.state = 0;
                Game.instance.mode = 1;
                Game.instance.stateMachine.setState(Game.instance.matchScreen);
            }
            if (Game.instance.menu.pendingKey == 92)
            {
                // Uses the playerIndex left by an earlier selection.
                Game.instance.roster.resetPlayer(Game.instance.settings.playerIndex);
                Game.instance.state = 1;
                Game.instance.stateMachine.setState(Game.instance.menuScreen);
            }
            if (Game.instance.menu.pendingKey == 48)
            {
                // The career intro shows once; the next press of key 48 goes to state 29.
                if (Game.instance.settings.showCareerIntro)
                {
                    Game.instance.state = 25;
                    Game.instance.settings.showCareerIntro = false;
                }
                else
                {
                    Game.instance.state = 29;
                }
                Game.instance.stateMachine.setState(Game.instance.menuScreen);
            }
            if (Game.instance.menu.pendingKey == 65 || Game.instance.menu.pendingKey == 63)
            {
                switch (Game.instance.menu.levelIndex)
                {
                    case 17:
                        // The overlay is dismissed only if present, and the reference is dropped
                        // so it is not dismissed twice.
                        if (Game.instance.overlay != null)
                        {
                            Game.instance.overlay.dismiss();
                            Game.instance.overlay = null;
                        }
                        Game.instance.state = 0;
                        Game.instance.stateMachine.setState(Game.instance.menuScreen);
                        break;
                    case 19:
                        Game.instance.state = 0;
                        Game.instance.stateMachine.setState(Game.instance.matchScreen);
                        break;
                    case 20:
                        Game.instance.pause();
                        break;
                    case 21:
                        Game.instance.roster.deletePlayer(Game.instance.settings.browsedPlayer);
                        Game.instance.state = 13;
                        Game.instance.stateMachine.setState(Game.instance.menuScreen);
                        break;
                    case 22:
                        Game.instance.roster.resetAll();
                        Game.instance.state = 3;
                        Game.instance.stateMachine.setState(Game.instance.menuScreen);
                        break;
                    case 23:
                        Game.instance.settings.exitRequested = true;
                        Game.instance.stateMachine.setState(Game.instance.matchScreen);
                        break;
                    case 30:
                        // Level 30 gives the player a default name, marks its slot free and
                        // gives it the chosen level.
                        Game.instance.roster.players[Game.instance.settings.playerIndex].setName(Game.instance.strings.parts('\u00f5')[0]);
                        Game.instance.roster.players[Game.instance.settings.playerIndex].setFree(true);
                        Game.instance.roster.players[Game.instance.settings.playerIndex].setLevel(Game.instance.settings.newPlayerLevel);
                        Game.instance.selector.select(Game.instance.settings.newPlayerLevel);
                        Game.instance.state = 9;
                        Game.instance.stateMachine.setState(Game.instance.menuScreen);
                        break;
                    case 37:
                        // Level 37 turns the tutorial on here and off under keys 64, 66 and 55; both
                        // paths save the choice with the options.
                        Game.instance.settings.tutorialOn = true;
                        Game.instance.settings.save();
                        Game.instance.state = 0;
                        Game.instance.stateMachine.setState(Game.instance.menuScreen);
                        break;
                    default:
                        break;
                }
            }
            if (Game.instance.menu.pendingKey == 64 || Game.instance.menu.pendingKey == 66 || Game.instance.menu.pendingKey == 55)
            {
                switch (Game.instance.menu.levelIndex)
                {
                    case 6:
                    case 7:
                    case 8:
                        // Levels 6 to 8, the pause menu, resume the paused match; the next entry
                        // of this screen clears the flag.
                        Game.instance.resumeMatch = true;
                        Game.instance.stateMachine.setState(Game.instance.matchScreen);
                        break;
                    case 19:
                        Game.instance.state = 0;
                        Game.instance.stateMachine.setState(Game.instance.menuScreen);
                        break;
                    case 37:
                        Game.instance.settings.tutorialOn = false;
                        Game.instance.settings.save();
                        Game.instance.state = 0;
                        Game.instance.stateMachine.setState(Game.instance.menuScreen);
                        break;
                    default:
                        break;
                }
            }
            if (Game.instance.menu.pendingKey == 243)
            {
                Game.instance.resetSelection();
                // This path always selects 1, not the current selection.
                Game.instance.selector.select(1);
                Game.instance.state = 0;
                Game.instance.mode = 2;
                Game.instance.stateMachine.setState(Game.instance.matchScreen);
            }
        }
        return 0;
    }

    // Draws the menu.
    public final int paint(Graphics g)
    {
        Game.instance.menu.paint(g);
        return 0;
    }

    // Draws the menu's backdrop, the first drawing pass.
    public final int paintBackground(Graphics g)
    {
        Game.instance.menu.paintBackdrop(g);
        return 0;
    }

    // Unloads the two menu sprites unless the play state is current.
    public final int leave()
    {
        // Sprites are unloaded only when the current state is not menuScreen.
        if (Game.instance.stateMachine.current != Game.instance.menuScreen)
        {
            Game.instance.spriteSets[0].get(0).unload();
            Game.instance.spriteSets[0].get(1).unload();
        }
        return 0;
    }
}
