package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds one sprite sheet: all frames sit in a single image, either side by side in a horizontal
 * strip or stacked vertically. Per-frame origins and strip offsets are kept in tables sized from
 * its Glyph, the frame table.
 */
public final class SpriteImage
{
    private Image image = null;

    private int[] originX  = null;
    private int[] originY  = null;
    private int[] frameOffset;

    public  Glyph frameData = null;

    /**
     * Must run before load() or any draw call, since those index the tables sized here. It drops
     * any current image, so the next load() reads the file again.
     */
    public final void setFrameData(Glyph frameData)
    {
        this.frameData = frameData;

        int frameCount = frameData.getFrameCount();

        image = null;
        originX = new int[frameCount];
        originY = new int[frameCount];
        frameOffset = new int[frameCount];

        for (int i = 0; i < frameCount; ++i)
        {
            originX[i] = 0;
            originY[i] = 0;
            frameOffset[i] = 0;
        }
    }

    /**
     * Returns true at once if an image is already held. Otherwise it loads "/res/<imageName>.png"
     * and rebuilds frameOffset. The result is whether an image is held afterwards.
     */
    public final boolean load()
    {
        if (isLoaded())
            return true;

        try
        {
            // Dropping the old reference before the collector runs lets its memory be reclaimed
            // before the new image is allocated.
            image = null;
            System.gc();

            image = Image.createImage("/res/" + frameData.imageName + ".png");
        }
        catch (Exception e)
        {
            return false;
        }
        catch(Throwable t)
        {
            System.out.println("OOM: /res/" + frameData.imageName + ".png" + Runtime.getRuntime().freeMemory());
            System.gc();

            try
            {
                Thread.sleep(100);
            }
            catch(Exception e_)
            {
            }
            System.gc();
        }
        // frameOffset[i] is the summed size, along the strip axis, of all frames before i. For
        // example, widths 10, 12 and 8 give offsets 0, 10 and 22.
        int offset = 0;

        try
        {
            for (int i = 0; i < frameData.getFrameCount(); ++i)
            {
                frameOffset[i] = offset;

                // frames lie side by side in a horizontal strip, else stacked vertically
                if (frameData.isHorizontal())
                    offset += frameData.widths[i];
                else
                    offset += frameData.heights[i];
            }
        }
        catch(Exception e)
        {
            image = null;
        }

        return isLoaded();
    }

    /**
     * Releases the image and runs the collector twice, with a short pause between runs. The
     * frame table and the origins stay, so load() can restore the image later.
     */
    public final void unload()
    {
    	if(image != null)
    		System.out.println("\n\nstart to unload image /res/" + frameData.imageName + ".png");
        image = null;
        
        System.gc();

        try
        {
            Thread.sleep(50);
        }
        catch(Exception e_)
        {
        }

        System.gc();
    }

    public final boolean isLoaded()
    {
        return image != null;
    }

    public final int getFirstFrameWidth()
    {
        return frameData.widths[0];
    }

    public final int getFirstFrameHeight()
    {
        return frameData.heights[0];
    }

    public final int getFrameWidth(int frameNumber)
    {
        return frameData.widths[frameNumber];
    }

    public final int getFrameHeight(int frameNumber)
    {
        return frameData.heights[frameNumber];
    }

    public final int getOriginX(int frameNumber)
    {
        return originX[frameNumber];
    }

    public final int getOriginY(int frameNumber)
    {
        return originY[frameNumber];
    }

    public final void setOrigin(int frameNumber, int x, int y)
    {
        originX[frameNumber] = x;
        originY[frameNumber] = y;
    }

    /**
     * Draws frame at its per-frame offset from (x, y) and returns that frame number; lastFrame,
     * the frame drawn before, is not used.
     */
    public final int drawFrameAt(Graphics g, int lastFrame, int x, int y, int frame)
    {
        drawFrame(g, frame, x + frameData.offsetX[frame], y + frameData.offsetY[frame]);

        return frame;
    }

    /**
     * Clips to the rectangle of this sprite's clipFrame and marks that area dirty. Then it redraws
     * frame 0 of the back sprite at (0, 0) and this sprite's frame on top, both limited to that
     * clip, and returns frame; lastFrame is not used. Nothing is drawn when setClip reports false.
     */
    public final int drawFrameWithOverlay(Graphics g, SpriteImage back, int lastFrame, int x, int y, int frame, int clipFrame)
    {
        if (SpriteRenderer.setClip(g, x + frameData.offsetX[clipFrame], y + frameData.offsetY[clipFrame], frameData.widths[clipFrame], frameData.heights[clipFrame]))
        {
            Game.getInstance().stateMachine.clip.addRect(x + frameData.offsetX[clipFrame], y  + frameData.offsetY[clipFrame],
                                                                     x + frameData.offsetX[clipFrame] + frameData.widths[clipFrame] - 1,
                                                                     y + frameData.offsetY[clipFrame]  + frameData.heights[clipFrame] - 1);

            back.drawFrameUnclipped(g, 0, 0, 0);
            drawFrameClipped(g, frame, x + frameData.offsetX[frame], y + frameData.offsetY[frame]);
        }

        return frame;
    }

    public final int getDrawLeft(int frameNumber, int x)
    {
        return x + frameData.offsetX[frameNumber];
    }

    public final int getDrawRight(int frameNumber, int x)
    {
        // Edges are inclusive. For example, x = 5, offsetX = 2 and width = 10 give a right edge of
        // 16.
        return x + frameData.offsetX[frameNumber] + frameData.widths[frameNumber] - 1;
    }

    public final int getDrawTop(int frameNumber, int y)
    {
        return y + frameData.offsetY[frameNumber];
    }

    public final int getDrawBottom(int frameNumber, int y)
    {
        return y + frameData.offsetY[frameNumber] + frameData.heights[frameNumber] - 1;
    }

    /**
     * The clip exposes only this frame's slice of the sheet. The whole image is shifted back by
     * frameOffset so the frame lands at (x, y). Anchor 20 is Graphics.TOP | Graphics.LEFT. When
     * setClip reports false, both the draw and the dirty mark are skipped.
     */
    public final void drawFrame(Graphics g, int frameNumber, int x, int y)
    {
    	if (!SpriteRenderer.setClip(g, x, y, frameData.widths[frameNumber], frameData.heights[frameNumber]))
        {
            return;
        }

        if (frameData.isHorizontal())
            g.drawImage(image, x - frameOffset[frameNumber], y, 20);
        else
            g.drawImage(image, x, y - frameOffset[frameNumber], 20);

        Game.getInstance().stateMachine.clip.addRect(x, y, x + frameData.widths[frameNumber] - 1, y + frameData.heights[frameNumber] - 1);
    }

    /**
     * Same as drawFrame, but it does not add to the dirty region; the caller must do that.
     */
    public final void drawFrameClipped(Graphics g, int frameNumber, int x, int y)
    {
    	if (!SpriteRenderer.setClip(g, x, y, frameData.widths[frameNumber], frameData.heights[frameNumber]))
    	{
            return;
        }

        if (frameData.isHorizontal())
            g.drawImage(image, x - frameOffset[frameNumber], y, 20);
        else
            g.drawImage(image, x, y - frameOffset[frameNumber], 20);
    }

    /**
     * Sets no clip and relies on the caller's clip. Without a clip around the frame, the rest of
     * the sheet would show as well.
     */
    public final void drawFrameUnclipped(Graphics g, int frameNumber, int x, int y)
    {
        if (frameData.isHorizontal())
            g.drawImage(image, x - frameOffset[frameNumber], y, 20);
        else
            g.drawImage(image, x, y - frameOffset[frameNumber], 20);
    }

    public final int getFrameCount()
    {
        return frameData.getFrameCount();
    }
}
