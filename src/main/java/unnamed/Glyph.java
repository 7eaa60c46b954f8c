package unnamed;

/**
 * One frame table of the sprite catalog: the PNG under /res that holds the frames, and each
 * frame's size and draw offset. Frames lie side by side when horizontal, else stacked.
 */
public final class Glyph
{
    public String imageName = "";
    public int[] widths = new int[0];
    public int[] heights = new int[0];
    public int[] offsetX = new int[0];
    public int[] offsetY = new int[0];
    private boolean horizontal;

    public final int getFrameCount()
    {
        return widths.length;
    }

    public final boolean isHorizontal()
    {
        return horizontal;
    }

    /**
     * Reads the frame count, the strip direction, the name's length and its characters, then
     * each frame's width, height, offsetX and offsetY. A null buffer leaves the table empty.
     */
    public final void load(RecordBuffer data)
    {
        if (data == null)
            return;
        int count = data.readField().intValue;
        horizontal = data.readField().boolValue;
        StringBuffer name = new StringBuffer();
        for (int n = data.readField().intValue; n > 0; n--)
            name.append((char) data.readField().intValue);
        imageName = name.toString();
        widths = new int[count];
        heights = new int[count];
        offsetX = new int[count];
        offsetY = new int[count];
        for (int i = 0; i < count; i++)
        {
            widths[i] = data.readField().intValue;
            heights[i] = data.readField().intValue;
            offsetX[i] = data.readField().intValue;
            offsetY[i] = data.readField().intValue;
        }
    }
}
