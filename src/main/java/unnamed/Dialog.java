package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A word-wrapped, scrolling text box. '\n' in the text starts a new line; lines that do not fit
 * the box's height are reached by scrolling.
 */
public final class Dialog
{
    private Vector lines = new Vector();
    private int x, y, width;
    private int font;
    private int align;
    private int lineHeight;
    private int visibleLines;
    private int top;

    /** align 2 centres each line in the box, else lines start at its left edge. */
    public final void setup(String text, int width, int height, int x, int y, int font, int align)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.font = font;
        this.align = align;
        lineHeight = Game.instance.font.getLineHeight(font);
        visibleLines = Math.max(1, height / lineHeight);
        top = 0;
        lines.removeAllElements();
        int start = 0;
        for (int end = text.indexOf('\n'); ; end = text.indexOf('\n', start))
        {
            wrap(end < 0 ? text.substring(start) : text.substring(start, end));
            if (end < 0)
                break;
            start = end + 1;
        }
    }

    private void wrap(String paragraph)
    {
        String line = "";
        int start = 0;
        while (start <= paragraph.length())
        {
            int end = paragraph.indexOf(' ', start);
            if (end < 0)
                end = paragraph.length();
            String word = paragraph.substring(start, end);
            String longer = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && Game.instance.font.measureText(font, longer) > width)
            {
                lines.addElement(line);
                line = word;
            }
            else
                line = longer;
            start = end + 1;
        }
        lines.addElement(line);
    }

    public final void paint(Graphics g)
    {
        int tx = align == 2 ? x + (width >> 1) : x;
        for (int i = top; i < lines.size() && i < top + visibleLines; i++)
            Game.instance.font.drawText(g, font, (String) lines.elementAt(i), tx, y + (i - top) * lineHeight, align == 2 ? 2 : 1);
    }

    /** Non-zero while lines lie above the box: the number of them. */
    public final int linesAbove()
    {
        return top;
    }

    /** True when no line lies below the box. */
    public final boolean atBottom()
    {
        return top + visibleLines >= lines.size();
    }

    public final void scrollUp()
    {
        if (top > 0)
            top--;
    }

    public final void scrollDown()
    {
        if (!atBottom())
            top++;
    }
}
