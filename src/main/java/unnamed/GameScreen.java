package unnamed;

import javax.microedition.lcdui.Graphics;

/** The match screen: it runs the match, a GameScene. */
public final class GameScreen extends GameLayer {
    public final int enter() {
        super.enter();
        // Set 0 is unloaded before the mode's set is loaded, so only one large set is held at a
        // time.
        Game.getInstance().spriteSets[0].unloadAll();
        if (Game.getInstance().mode == 0 || Game.getInstance().mode == 1) {
            Game.getInstance().spriteSets[1].loadAll();
        } else {
            Game.getInstance().spriteSets[2].loadAll();
        }
        Game.getInstance().paused = false;

        // When resumeMatch is set, the existing session resumes, and the flag is cleared so the next
        // entry starts fresh.
        if (!Game.getInstance().resumeMatch) {
            Game.getInstance().session = new GameScene();
            // The option is never turned on in mode 2.
            if (Game.getInstance().settings.tutorialOn && Game.getInstance().mode != 2) {
                Game.getInstance().session.tutorial.setEnabled(true);
            }
            Game.getInstance().session.enterMode(0, Game.getInstance().mode);
            Game.getInstance().audio.stopAll();
        } else {
            Game.getInstance().resumeMatch = false;
        }

        // An update runs on both paths so the first paint has fresh state.
        Game.getInstance().session.update(0, 0, 0);
        return 0;
    }

    public final int tick(int deltaTime) {
        super.tick(deltaTime);
        Game.getInstance().session.update(deltaTime, this.keysPressed, this.keysHeld);
        return 0;
    }

    public final int paintBackground(Graphics g) {
        Game.getInstance().session.renderScene(g);
        return 0;
    }

    public final int paint(Graphics g) {
        Game.getInstance().session.renderPlayfield(g);
        return 0;
    }

    public final int leave() {
        Game.getInstance().audio.stopAll();
        if (Game.getInstance().mode == 0 || Game.getInstance().mode == 1) {
            // This unloads the same set that enter loaded for the mode, so the mode must not
            // change while this screen is active.
            Game.getInstance().spriteSets[1].unloadAll();
        } else {
            Game.getInstance().spriteSets[2].unloadAll();
        }
        // Only mode 1 saves data on exit.
        if (Game.getInstance().mode == 1) {
            Game.getInstance().roster.save();
        }
        return 0;
    }
}
