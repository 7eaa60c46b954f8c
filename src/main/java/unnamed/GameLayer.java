package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base of the screen states that MainCanvas runs. update() runs when the screen is entered,
 * keyPressed(ms) once a frame with the frame's time, paintBackground and then paint draw the
 * frame, and hide() runs when the screen is left.
 */
public class GameLayer
{
    /** Key bits pressed since the last frame. */
    public int keyMap;
    /** Key bits held down. */
    public int keysHeld;

    public int update()
    {
        keyMap = 0;
        keysHeld = 0;
        return 0;
    }

    public int keyPressed(int deltaTime)
    {
        keyMap = Game.instance.stateMachine.pressedKeys;
        keysHeld = Game.instance.stateMachine.heldKeys;
        return 0;
    }

    public int paint(Graphics g)
    {
        return 0;
    }

    public int paintBackground(Graphics g)
    {
        return 0;
    }

    public int hide()
    {
        return 0;
    }

    /** True while any key of the mask is held. */
    public final boolean keyState(int mask)
    {
        return (keysHeld & mask) != 0;
    }

    /** True when any key of the mask was pressed this frame. */
    public final boolean keyHeld(int mask)
    {
        return (keyMap & mask) != 0;
    }
}
