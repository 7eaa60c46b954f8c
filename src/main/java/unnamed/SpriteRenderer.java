package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Static draw helpers. A clip window, set by setClip(x1, x2, y1, y2), keeps later sprite draws
 * inside it; fills and lines mark the dirty rectangle.
 */
public final class SpriteRenderer
{
    private static int left = 0;
    private static int right = 175;
    private static int top = 0;
    private static int bottom = 207;

    /** Sets the inclusive window that later draws are kept in. */
    public static final void setClip(int x1, int x2, int y1, int y2)
    {
        left = x1;
        right = x2;
        top = y1;
        bottom = y2;
    }

    /**
     * Clips g to the part of the rectangle inside the window. False when nothing of it is left to
     * draw.
     */
    public static final boolean setClip(Graphics g, int x, int y, int width, int height)
    {
        int x1 = Math.max(x, left);
        int y1 = Math.max(y, top);
        int x2 = Math.min(x + width - 1, right);
        int y2 = Math.min(y + height - 1, bottom);
        if (x1 > x2 || y1 > y2)
            return false;
        g.setClip(x1, y1, x2 - x1 + 1, y2 - y1 + 1);
        return true;
    }

    /** The window and g's clip cover the whole screen again. */
    public static final void reset(Graphics g)
    {
        setClip(0, 175, 0, 207);
        g.setClip(0, 0, 176, 208);
    }

    public static final void fillRect(Graphics g, Rect r, int color)
    {
        g.setColor(color);
        g.fillRect(r.x, r.y, r.width, r.height);
        Game.instance.stateMachine.clip.addRect(r);
    }

    public static final void drawRect(Graphics g, Rect r, int color)
    {
        g.setColor(color);
        g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
        Game.instance.stateMachine.clip.addRect(r);
    }

    public static final void drawLine(Graphics g, Box b, int color)
    {
        g.setColor(color);
        g.drawLine(b.x1, b.y1, b.x2, b.y2);
        Game.instance.stateMachine.clip.addRect(Math.min(b.x1, b.x2), Math.min(b.y1, b.y2), Math.max(b.x1, b.x2), Math.max(b.y1, b.y2));
    }

    /** Draws a frame with its offset from the pixel x, y. */
    public static final void draw(Graphics g, SpriteImage sprite, int x, int y, int frame)
    {
        sprite.drawFrameAt(g, frame, x, y, frame);
    }

    /**
     * Spreads the sprite's frames over the depths from near to far: frame i is the one for
     * depths from its origin x on, so later frames are drawn further away.
     */
    public static final void configure(SpriteImage sprite, int far, int near)
    {
        int count = sprite.getFrameCount();
        for (int i = 0; i < count; i++)
            sprite.setOrigin(i, near + (int) ((long) (far - near) * i / count), 0);
    }
}
