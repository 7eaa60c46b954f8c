/*
 * Builds the fixed table of menu levels once, when the class loads, and keeps the cells other code
 * uses as cursors. pageRows, question and message give row sets used by several levels, and cells
 * turns each row set into GridCells with the selectable ones chained up and down in a ring. Some
 * levels get the very same cell array: 10 and 32; 11 and 15; 12, 16 and 36.
 */
package unnamed;

/**
 * The menu: one Level per index, each a ring of GridCells built from rows of { type, row, style,
 * target, text, entry, selectable }. The selectable cells are linked up and down in a ring in
 * the order given; the first row is where the cursor starts. The text of a cell that hands a
 * key to GameplayScreen (target -1 or -9) is that key.
 */
public final class MenuData
{
    /**
     * Text keys shared by several levels, mostly as the answers of yes/no levels.
     */
    private static final int YES = 0x41, NO = 0x40, RESUME = 0x42, BACK = 0x14A;

    /**
     * The static block fills 33 of the 38 slots; 2, 5, 24, 26 and 27 stay null.
     */
    public static final Level[] levels = new Level[38];
    /** Help texts, by the row of the cell that opened level 4. */
    public static final char[] helpTexts = new char[10];
    public static GridCell playerListCursor;
    public static GridCell detailsCursor;
    public static GridCell statsCursor;
    public static GridCell playersCursor;
    public static GridCell rankingCursor;
    public static GridCell playAgainCursor;
    public static GridCell continueCursor;
    public static GridCell newPlayerCursor;
    /** The cell whose entry shows the name entry's prompt. */
    public static GridCell namePromptCell;

    static
    {
        // These rows match the cells leading to level 4: row 7 of level 0, row 3 of level 28, row
        // 5 of level 29, row 2 of level 34.
        helpTexts[2] = '\u0164';
        helpTexts[3] = '\u0163';
        helpTexts[5] = '\u0165';
        helpTexts[7] = '\u0162';
        GridCell[] c;

        // Down from row 9 wraps to row 0; row -2 leads to level 23, as row 9 does.
        levels[0] = new Level(cells(new int[][] {
            { 1, 0, 2, 28, 0x141, 0, 1 }, { 1, 1, 2, -1, 0x30, 0, 1 }, { 1, 2, 2, 34, 0x142, 0, 1 },
            { 1, 3, 2, 13, 0x143, 0, 1 }, { 1, 4, 2, 14, 0x144, 0, 1 }, { 1, 5, 2, 3, 0x145, 0, 1 },
            { 1, 6, 2, 37, 0x146, 0, 1 }, { 1, 7, 2, 4, 0x147, 0, 1 }, { 1, 8, 2, 18, 0x148, 0, 1 },
            { 1, 9, 2, 23, 0x149, 0, 1 }, { 1, -1, 2, -10, 0x140, 0, 0 }, { 1, -2, 2, 23, 0x149, 0, 0 } }), 1, false, false, -2, 0, 0);
        levels[1] = message(0x15F, 0);
        levels[3] = new Level(cells(new int[][] {
            { 3, 0, 1, -10, 0x14B, 1, 1 }, { 3, 1, 1, -10, 0x14C, 2, 1 }, { 3, 2, 1, -10, 0x14D, 3, 1 },
            { 1, 3, 2, 22, 0x14E, 0, 1 }, { 1, 4, 2, 20, 0x14F, 0, 1 }, { 1, -1, 2, -10, 0x145, 0, 0 },
            { 1, -2, 2, -2, BACK, 0, 0 } }), 4, false, false, -2, 0, 0);
        levels[4] = new Level(cells(new int[][] {
            { 7, 0, 1, -10, 'C', 0, 0 }, { 2, -1, 2, -10, 0, 0, 0 }, { 1, -2, 2, -2, BACK, 0, 0 } }), 1, false, false, -2, 0, 0);
        // cells() runs each pass, so levels 6..8 get separate cells with equal content.
        for (int i = 6; i <= 8; i++)
            levels[i] = new Level(cells(new int[][] {
                { 1, 0, 2, -1, RESUME, 0, 1 }, { 3, 1, 1, -10, 0x14B, 1, 1 }, { 3, 2, 1, -10, 0x14C, 2, 1 },
                { 1, 3, 2, 17, 0x151, 0, 1 }, { 1, -1, 2, -10, 0x150, 0, 0 }, { 1, -2, 2, -1, RESUME, 0, 0 } }), 3, false, false, -1, 0, 0);
        c = cells(new int[][] {
            { 8, 0, 2, -10, 0, 0, 0 }, { 2, -1, 2, -10, 0, 1, 0 }, { 1, -3, 2, -10, 0x3F, 0, 0 }, { 1, -2, 2, -2, BACK, 0, 0 } });
        namePromptCell = c[1];
        levels[9] = new Level(c, 2, false, true, -2, 0, 0);

        // Row i has entry 1 + i and passes text 154 + i on; row 3, for example, has entry 4 and
        // passes 157.
        int[][] rows = new int[10][];
        for (int i = 0; i < 8; i++)
            rows[i] = new int[] { 2, i, 2, -1, 154 + i, 1 + i, 1 };
        rows[8] = new int[] { 2, -1, 2, -10, 0, 0, 0 };
        rows[9] = new int[] { 1, -2, 2, -2, BACK, 0, 0 };
        c = cells(rows);
        // Top of the eight-cell ring; up from it wraps to row 7.
        playerListCursor = c[0];
        levels[10] = new Level(c, 9, false, false, -2, 0, 0);
        levels[32] = new Level(c, 9, false, false, -2, 0, 0);

        c = cells(pageRows(false));
        detailsCursor = c[0];
        levels[11] = new Level(c, 17, true, false, -2, 0, 0);
        levels[15] = new Level(c, 17, true, false, -2, 0, 0);
        c = cells(pageRows(true));
        statsCursor = c[0];
        // These share the footer cells and differ only in the last argument.
        levels[12] = new Level(c, 18, true, false, -2, 0, -1);
        levels[16] = new Level(c, 18, true, false, -2, 0, -2);
        levels[36] = new Level(c, 18, true, false, -2, 0, -2);

        // Rows 1..3 are not selectable, so the ring runs row 0, 4, 5, 6 and back to 0.
        c = cells(new int[][] {
            { 9, 0, 7, -10, 0x157, 4, 1 }, { 11, 1, 8, -10, 0x158, 2, 0 }, { 11, 2, 8, -10, 0x153, 1, 0 },
            { 11, 3, 8, -10, 0x159, 3, 0 }, { 1, 4, 2, -1, 0xA5, 0, 1 }, { 1, 5, 2, -1, 0xA4, 0, 1 },
            { 1, 6, 2, 21, 0x15A, 0, 1 }, { 1, -1, 2, -10, 0x143, 0, 0 }, { 1, -2, 2, -2, BACK, 0, 0 } });
        playersCursor = c[0];
        levels[13] = new Level(c, 5, false, false, -2, 0, 0);

        rows = new int[10][];
        // No ranking row is selectable, so rankingCursor's up and down stay null.
        for (int i = 0; i < 8; i++)
            rows[i] = new int[] { 2, i, 1, -10, 0, 2 + i, 0 };
        rows[8] = new int[] { 1, -1, 2, -10, 0x144, 0, 0 };
        rows[9] = new int[] { 1, -2, 2, -2, BACK, 0, 0 };
        c = cells(rows);
        rankingCursor = c[0];
        levels[14] = new Level(c, 10, true, false, -2, 0, 0);

        levels[17] = question(YES, -1, NO, -2);
        levels[18] = new Level(cells(new int[][] {
            { 7, 0, 1, -10, 0x8D, 0, 0 }, { 2, -1, 2, -10, 0, 1, 0 }, { 2, -2, 2, -2, 0, 2, 0 } }), 3, false, false, -2, 0, 0);
        // Answer rows come first, so c[0] is YES and the ring runs YES, NO, then the row 5 cell
        // leading to level 36.
        c = cells(new int[][] {
            { 1, 3, 2, -1, YES, 0, 1 }, { 1, 4, 2, -1, NO, 0, 1 }, { 1, 5, 2, 36, 0xA4, 0, 1 },
            { 2, 0, 2, -10, 0, 1, 0 }, { 2, 1, 2, -10, 0, 2, 0 }, { 1, -1, 2, -10, 0x15B, 0, 0 },
            { 1, -3, 2, -9, YES, 0, 0 }, { 1, -2, 2, -1, NO, 0, 0 } });
        playAgainCursor = c[0];
        levels[19] = new Level(c, 3, false, false, -1, 0, 0);
        levels[20] = new Level(cells(new int[][] {
            { 2, 0, 2, -10, 0, 1, 0 }, { 1, -3, 2, -9, YES, 0, 0 }, { 1, -2, 2, -2, BACK, 0, 0 } }), 2, false, false, -2, 0, 0);
        // Here NO comes first and goes back while YES hands on; the soft-key rows inside
        // question() stay YES and NO either way.
        levels[21] = question(NO, -2, YES, -1);
        levels[22] = question(NO, -2, YES, -1);
        levels[23] = question(NO, -2, YES, -1);
        // Row 0 leads to level 29 but is not selectable, so this level has no ring.
        levels[25] = new Level(cells(new int[][] {
            { 7, 0, 1, 29, 0x15E, 0, 0 }, { 1, -1, 2, -10, 0x30, 0, 0 }, { 1, -3, 2, -4, 0x156, 0, 0 },
            { 1, -2, 2, -2, BACK, 0, 0 } }), 1, false, true, -2, 29, 0);
        // Rows 0..3 form the ring; row 3 opens level 4 with helpTexts[3].
        levels[28] = new Level(cells(new int[][] {
            { 9, 0, 7, -10, 0x152, 1, 1 }, { 9, 1, 7, -10, 0x153, 2, 1 }, { 1, 2, 2, -1, 0xFF, 0, 1 },
            { 1, 3, 2, 4, 0x154, 0, 1 }, { 1, -1, 2, -10, 0x141, 0, 0 }, { 1, -2, 2, -2, BACK, 0, 0 } }), 3, false, false, -2, 0, 0);
        // Row 0 is listed sixth and not selectable, so c[0]..c[4], rows 1..5, form the ring.
        c = cells(new int[][] {
            { 1, 1, 2, -1, 0x1D, 0, 1 }, { 1, 2, 2, -1, 0x1E, 0, 1 }, { 1, 3, 2, -1, 0x1F, 0, 1 },
            { 1, 4, 2, 32, 0x156, 0, 1 }, { 1, 5, 2, 4, 0x154, 0, 1 }, { 1, 0, 2, -10, 0x155, 0, 0 },
            { 1, -1, 2, -10, 0x30, 0, 0 }, { 1, -2, 2, -2, BACK, 0, 0 } });
        newPlayerCursor = c[0];
        // c[3] is row 4, which leads to level 32, the player list built on level 10's cells.
        continueCursor = c[3];
        levels[29] = new Level(c, 1, false, false, -2, 0, 0);
        levels[30] = question(YES, -1, NO, -2);
        levels[31] = new Level(cells(new int[][] {
            { 1, 1, 2, -1, 0xED, 0, 1 }, { 1, 2, 2, 11, 0xA5, 0, 1 }, { 1, 3, 2, -1, 0x5C, 0, 1 },
            { 1, 0, 2, -10, 0x15D, 0, 0 }, { 1, -1, 2, -10, 0x15C, 0, 0 }, { 1, -2, 2, -2, BACK, 0, 0 } }), 1, false, false, -2, 0, 0);
        levels[33] = message(0x160, -2);
        levels[34] = new Level(cells(new int[][] {
            { 9, 0, 7, -10, 0x152, 1, 1 }, { 1, 1, 2, -1, 0xF3, 0, 1 }, { 1, 2, 2, 4, 0x154, 0, 1 },
            { 1, -1, 2, -10, 0x142, 0, 0 }, { 1, -2, 2, -2, BACK, 0, 0 } }), 2, false, false, -2, 0, 0);
        levels[35] = message(0x160, -2);
        // Like level 19 without the row 5 cell, so the ring holds only YES and NO.
        c = cells(new int[][] {
            { 1, 3, 2, -1, YES, 0, 1 }, { 1, 4, 2, -1, NO, 0, 1 }, { 2, 0, 2, -10, 0, 1, 0 },
            { 2, 1, 2, -10, 0, 2, 0 }, { 2, -1, 2, -10, 0, 0, 0 }, { 1, -3, 2, -9, YES, 0, 0 },
            { 1, -2, 2, -1, NO, 0, 0 } });
        levels[37] = new Level(c, 3, false, false, -1, 0, 0);
    }

    /** A player's page: the title in entry 0, then entries 1..16 in rows 0..15; a footer in entry 17. */
    private static int[][] pageRows(boolean footer)
    {
        // One more slot when the footer row is added; no row is selectable, so pages get no up or
        // down links.
        int[][] rows = new int[footer ? 19 : 18][];
        for (int i = 0; i < 16; i++)
            rows[i] = new int[] { 2, i, 1, -10, 0, 1 + i, 0 };
        rows[16] = new int[] { 2, -1, 2, -10, 0, 0, 0 };
        rows[17] = new int[] { 1, -2, 2, -2, BACK, 0, 0 };
        if (footer)
            rows[18] = new int[] { 2, -3, 2, -5, 0xED, 17, 0 };
        return rows;
    }

    /** Entries 1 and 2 above two answers; the left soft key answers yes, the right one no. */
    private static Level question(int first, int firstTarget, int second, int secondTarget)
    {
        return new Level(cells(new int[][] {
            { 1, 3, 2, firstTarget, first, 0, 1 }, { 1, 4, 2, secondTarget, second, 0, 1 },
            { 2, 0, 2, -10, 0, 1, 0 }, { 2, 1, 2, -10, 0, 2, 0 }, { 1, -3, 2, -9, YES, 0, 0 },
            { 1, -2, 2, -2, NO, 0, 0 } }), 3, false, false, -2, 0, 0);
    }

    /** One line of text and a way back: to the level it was entered from (-2) or to a level. */
    private static Level message(int text, int back)
    {
        return new Level(cells(new int[][] { { 1, 0, 2, -10, text, 0, 0 }, { 1, -2, 2, back, BACK, 0, 0 } }), 1, false, false, -2, 0, 0);
    }

    /**
     * Two passes: chain the selectable rows in array order, then close the ring and call set on
     * each cell; array order, not the row field, fixes ring order.
     */
    private static GridCell[] cells(int[][] rows)
    {
        GridCell[] c = new GridCell[rows.length];
        for (int i = 0; i < c.length; i++)
            c[i] = new GridCell();
        // Both stay -1 when no row is selectable; i then never equals them and no wrap links are
        // made.
        int first = -1;
        int last = -1;
        for (int i = 0; i < c.length; i++)
        {
            if (rows[i][6] == 0)
                continue;
            if (first < 0)
                first = i;
            else
            {
                c[last].down = c[i];
                c[i].up = c[last];
            }
            last = i;
        }
        for (int i = 0; i < c.length; i++)
        {
            int[] r = rows[i];
            GridCell up = c[i].up;
            GridCell down = c[i].down;
            // With selectable indices 0, 4, 5, 6, c[0] gets up = c[6] and c[6] down = c[0]; one
            // selectable cell links to itself.
            if (i == first)
                up = c[last];
            if (i == last)
                down = c[first];
            // The last argument is the next cell in array order, unselectable ones included; the
            // final cell wraps to c[0].
            c[i].set(r[0], r[1], r[2], r[3], (char) r[4], r[5], up, down, null, null, c[(i + 1) % c.length]);
        }
        return c;
    }
}
