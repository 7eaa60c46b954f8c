package unnamed;

import javax.microedition.lcdui.Graphics;

/** Core gameplay screen, delegates to Session. */
public final class GameScreen extends Screen {
    public final int onEnter() {
        super.onEnter();
        // Set 0 is unloaded before the mode's set is loaded, so only one large set is held at a
        // time.
        Game.getInstance().spriteSets[0].unload();
        if (Game.getInstance().mode == 0 || Game.getInstance().mode == 1) {
            Game.getInstance().spriteSets[1].load();
        } else {
            Game.getInstance().spriteSets[2].load();
        }
        Game.getInstance().paused = false;

        // When skipInit is set, the existing session resumes, and the flag is cleared so the next
        // entry starts fresh.
        if (!Game.getInstance().skipInit) {
            Game.getInstance().session = new Session();
            // The option is never turned on in mode 2.
            if (Game.getInstance().selection.enabled && Game.getInstance().mode != 2) {
                Game.getInstance().session.option.setEnabled(true);
            }
            Game.getInstance().session.start(0, Game.getInstance().mode);
            Game.getInstance().timer.start();
        } else {
            Game.getInstance().skipInit = false;
        }

        // An update runs on both paths so the first paint has fresh state.
        Game.getInstance().session.update();
        return 0;
    }

    public final int onKey(int deltaTime) {
        super.onKey(deltaTime);
        Game.getInstance().session.handleInput(deltaTime, this.pointerX, this.pointerY);
        return 0;
    }

    public final int onPaint(Graphics g) {
        Game.getInstance().session.paint(g);
        return 0;
    }

    public final int onPaintOverlay(Graphics g) {
        Game.getInstance().session.paintOverlay(g);
        return 0;
    }

    public final int onExit() {
        Game.getInstance().transition.clear();
        if (Game.getInstance().mode == 0 || Game.getInstance().mode == 1) {
            // This unloads the same set that onEnter loaded for the mode, so the mode must not
            // change while this screen is active.
            Game.getInstance().spriteSets[1].unload();
        } else {
            Game.getInstance().spriteSets[2].unload();
        }
        // Only mode 1 saves data on exit.
        if (Game.getInstance().mode == 1) {
            Game.getInstance().saveData.save();
        }
        return 0;
    }
}
