package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base of the screen states that MainCanvas runs. enter() runs when the screen is entered,
 * tick(ms) once a frame with the frame's time, paintBackground and then paint draw the
 * frame, and leave() runs when the screen is left.
 */
public class GameLayer
{
    /** Key bits pressed since the last frame. */
    public int keysPressed;
    /** Key bits held down. */
    public int keysHeld;

    public int enter()
    {
        keysPressed = 0;
        keysHeld = 0;
        return 0;
    }

    public int tick(int deltaTime)
    {
        keysPressed = Game.instance.stateMachine.pressedKeys;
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

    public int leave()
    {
        return 0;
    }

    /** True while any key of the mask is held. */
    public final boolean isHeld(int mask)
    {
        return (keysHeld & mask) != 0;
    }

    /** True when any key of the mask was pressed this frame. */
    public final boolean isPressed(int mask)
    {
        return (keysPressed & mask) != 0;
    }
}
