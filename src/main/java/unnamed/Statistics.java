package unnamed;

/**
 * The current player's match statistics. A match of mode 1 tallies its goals by kind in
 * goalCounts; endRound adds the match to the player's counters through the roster, whose
 * milestones (ids and thresholds) tell when a record is set. The player pages show the counters.
 */
public final class Statistics
{
    /** 1..4 goals after 1..4 bank shots, 5 direct goals, 6 own goals. */
    public int[] goalCounts = new int[7];
    /** Counter ids with a milestone, and the milestones. */
    public int[] ids = { PlayerRecord.WON, PlayerRecord.SCORED, PlayerRecord.SHUTOUTS, PlayerRecord.BEST_STREAK };
    public int[] thresholds = { 10, 50, 1, 5 };

    private int[] counters = new int[15];
    private int player;
    private boolean record;

    /** Shows the counters from now on. */
    public final void load(int[] playerCounters)
    {
        counters = playerCounters;
    }

    /** Wins and losses of the loaded counters, into one entry. */
    public final void showWinsAndLosses(MenuItem[] items, int player, int index)
    {
        items[index].text = PlayerRecord.label(PlayerRecord.WON) + counters[PlayerRecord.WON] + " "
                + PlayerRecord.label(PlayerRecord.LOST) + counters[PlayerRecord.LOST];
    }

    /** The player's page: name, level and the 15 counters. */
    public final void showPage(MenuItem[] items, int player, int header, int first)
    {
        Game.instance.roster.fillDetails(items, player, header, first);
    }

    /** A match of the selected player is about to end. */
    public final void beginRound(int computer, int player)
    {
        this.player = Game.instance.settings.playerIndex;
        record = false;
    }

    /** Adds the match with these final scores to the player's counters. */
    public final void endRound(int computer, int player)
    {
        boolean won = player > computer;
        add(PlayerRecord.PLAYED, 1);
        add(won ? PlayerRecord.WON : PlayerRecord.LOST, 1);
        add(PlayerRecord.SCORED, player);
        add(PlayerRecord.CONCEDED, computer);
        add(PlayerRecord.DIRECT, goalCounts[5]);
        for (int banks = 1; banks <= 4; banks++)
            add(PlayerRecord.DIRECT + banks, goalCounts[banks]);
        add(PlayerRecord.OWN_GOALS, goalCounts[6]);
        if (won)
        {
            add(-PlayerRecord.BEST_MARGIN, player - computer);
            add(PlayerRecord.SHUTOUTS, computer == 0 ? 1 : 0);
            add(PlayerRecord.STREAK, 1);
            add(-PlayerRecord.BEST_STREAK, Game.instance.roster.players[this.player].getCounter(PlayerRecord.STREAK));
        }
        else
            Game.instance.roster.players[this.player].setCounter(PlayerRecord.STREAK, 0);
        reset();
    }

    private void add(int id, int inc)
    {
        if (Game.instance.roster.addScore(player, id, inc))
            record = true;
    }

    /** True when the last match set a record. */
    public final boolean isRecordSet()
    {
        return record;
    }

    /** The position of a counter id among the milestones, or -1. */
    public final int indexOf(int id)
    {
        for (int i = 0; i < ids.length; i++)
            if (ids[i] == id)
                return i;
        return -1;
    }

    /** Forgets the goals of a match that did not end. */
    public final void reset()
    {
        for (int i = 0; i < goalCounts.length; i++)
            goalCounts[i] = 0;
    }
}
