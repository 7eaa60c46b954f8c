/*
 * Keeps eight player records, saves them as one record in a record store and fills menu items with
 * their names, ranks and counters. load first resets the names to defaults and then reads record
 * 0. Until load sets recordId, save does nothing. addScore changes a counter and reports when it
 * crosses that counter's threshold in Game.instance.stats. sortRanking refreshes the scores and
 * orders rankOrder by score, and fillRanking reads that order.
 */
package unnamed;

public final class PlayerStats	{
    
	public  PlayerRecord[]  players	    = new PlayerRecord[ 8 ];

	/**
	 * After sortRanking, holds slot indices from highest to lowest score; before the first sort
	 * every entry is 0.
	 */
	public  int[]       rankOrder;

	/**
	 * -1 means not loaded yet, and save returns at once while it holds this value.
	 */
	private             int	    	    recordId;
    
	public	PlayerStats()	{

		for ( int n = 0; n < 8; ++n )
			players[ n ] = new PlayerRecord();

		rankOrder = new int[ 8 ]; 

		recordId = -1;

	}

	public	final void	load()	{

		// On the first load recordId is still -1, so the save inside resetAll writes nothing; only
		// the names are reset.
		resetAll(); 		
    
		recordId = 0;   // Record 0 holds the data of all players

		RecordStore store = new RecordStore(); 
		store. open( "JamdatAirHockeyStats" );
        
		boolean 		        loaded = false;

		RecordBuffer 	                buf = store.read( 0 );
        
		store. close();
    
		// A missing record or a leading field other than 5 leaves loaded false, so defaults
		// are written.
		if ( buf != null )
			loaded = readFrom( buf );
        
		// If load failed, perform a save to initialize all player data

		if ( loaded == false )	{

			resetAll();
			save();
        
		}
	}

	/**
	 * Gives every slot its default name and then saves, which writes nothing while recordId is
	 * still -1.
	 */
	public	final void	resetAll()	{

		for ( int n = 0; n < 8; ++n )
			resetPlayer( n );

		save();

	}
    
	/**
	 * Gives slot p the default name string; p must be 0 to 7.
	 */
	public	final void	resetPlayer( int p )	{

		players[ p ].setName( Game.instance.strings.parts( '\u00f5' )[ 0 ] );

	}
    
	/**
	 * Passes the player's own name back to setName and then saves the records.
	 */
	public	final void	deletePlayer( int p )	{

		players[ p ].setName( players[ p ].name );

		save();

	}
    
	/**
	 * Returns true at the first slot that is not free; returns false only when all eight are free.
	 */
	public	final boolean	hasTakenSlot()	{

		for ( int n = 0; n < 8; ++n )
			if ( players[n].free == false )
				return true;

		return false;
	}

	public	final void	save()	{

		if ( recordId == -1 )
			return;

		RecordStore store = new RecordStore(); 

		store.open( "JamdatAirHockeyStats" );

		RecordBuffer buf = new RecordBuffer();

		writeTo( buf );
        
		store.write( recordId, buf );
        
		store.close();

	}
    
	/**
	 * Writes the names to items[offset] through items[offset + 7], so the array needs at least
	 * offset + 8 entries; a free slot gets the default name before it is copied.
	 */
	public	final void	fillNames( MenuItem[] items, int offset ) {
        
		for ( int n = 0; n < 8; ++n )	{
            
			if ( players[ n ].free == true )
				resetPlayer( n );
			items[ n + offset ].text = players[ n ].name;
            
		}
	}
    
	public	final void	fillRanking( MenuItem[] items, int unused, int firstEntry ) {
        
		for ( int n = 0; n < 8; ++n )	{
            
			int index = rankOrder[ n ];
			// For example, rank 1 with a score of 420 reads "1. " plus the name, then ":000420".
			String rankText = ( n + 1 ) + ". " + players[ index ].name + ":" + Formatter.zeroPad( players[ index ].score, 6 );
			items[ n + firstEntry ].text = rankText;
			items[ n + firstEntry ].clearDirty();
            
		}
	}
    
	/**
	 * Fills items[0] with the name and a suffix, items[levelEntry] with a prefix and the level
	 * text, and 15 counter rows starting at firstCounterEntry.
	 */
	public	final void	fillDetails( MenuItem[] items, int player, int levelEntry, int firstCounterEntry ) {
        
		String label = players[ player ].name + Game.instance.strings.parts( '\u00d9' )[0];
		items[ 0 ].text = label;
        
		// The level's text is 29 + level, the same keys 29 to 31 that chose levels 0 to 2.
		label = Game.instance.strings.parts( '\u00fc' )[0] + Game.instance.strings.parts( (char) ( 29 + players[ player ].level ) )[ 0 ];
		items[ levelEntry ].text = label;
  
		for ( int row = 0; row < 15; ++row )	{
            
			String rowText = PlayerRecord.label( row ) + players[ player ].getCounter( row );
			items[ row + firstCounterEntry ].text = rowText;
			items[ row + firstCounterEntry ].clearDirty();
            
		}
	}
    
	public	final void	fillPlayerSlot( MenuItem[] items, int player, int numberEntry, int unused1, int nameEntry, int unused2, int levelEntry ) {
        
		items[ nameEntry ].text = players[ player ].name;
        
		if ( players[ player ].free )
			items[ levelEntry ].text = Game.instance.strings.parts( '\u00f4' )[0];
		else	{

			items[ levelEntry ].text = Game.instance.strings.parts( (char) ( 29 + players[ player ].level ) )[0];
            
		}
		String[] numberText = Game.instance.strings.parts( '\u0096' );
		// Puts the 1-based slot number between the two parts, so player 2 shows 3.
		items[ numberEntry ].text = numberText[ 0 ] + ( player + 1 ) + numberText[ 1 ];
	}
    
	/**
	 * A negative scoreId keeps a best value: counter -scoreId is raised to inc only if inc is
	 * larger. A positive id adds inc. Returns true only when this call crosses the threshold. For
	 * example, before 9, inc 2 and threshold 10 give 11 and true; the next call starts at 11 and
	 * gives false.
	 */
	public	final boolean	addScore( int playerIndex, int scoreId, int inc )	{

		int before;
		int after;
		
		if ( scoreId < 0)		{
			scoreId = -scoreId;
			before = players[playerIndex].getCounter(scoreId);
			after = inc;

			if ( inc > before)
				players[playerIndex].setCounter(scoreId, inc);
		}
		
		else			{
			before = players[playerIndex].getCounter(scoreId);
			// after is the value setCounter returns, which is not necessarily before + inc.
			after = players[playerIndex].setCounter( scoreId, before + inc);
		}
		
		// scoreId is positive here even for a best-value call, because it was negated above.
		int index = Game.instance.stats.indexOf( scoreId );
		
		// Ids with no milestone never report a threshold.
		if ( index < 0 )
			return false;
		
		int threshold = Game.instance.stats.thresholds[ index ];
		
		return ( before < threshold) && ( after >= threshold);
	}
    
	/**
	 * Exchange sort over the eight slots: a pair is swapped only when the earlier score is
	 * strictly lower, which gives descending order.
	 */
	public	final void	sortRanking()	{
        
		// Initialize the ranking table

		for ( int n = 0; n < 8; ++n )	{
            
			players[ n ].updateScore();
			rankOrder[ n ] = n;
            
		}
        
		// Easy, crude sort

		for ( int m = 0; m < ( 8 - 1 ); ++m )	{
            
			for ( int n = ( m + 1 ); n < 8; ++n )	{

				if ( players[ rankOrder[ m ] ].score < players[ rankOrder[ n ] ].score )	{

					int tempIndex = rankOrder[ m ];
					rankOrder[ m ] = rankOrder[ n ];
					rankOrder[ n ] = tempIndex;

				}
			}
		}
	}

	/**
	 * Layout: the int 5, then the eight records in slot order, the same order readFrom reads them
	 * back.
	 */
	private	void	writeTo( RecordBuffer buf )	{

		// readFrom accepts only a leading field of 5, so both sides must use the same value.
		buf.writeInt( 5 );
        
		for ( int n = 0; n < 8; ++n )
			players[ n ].writeTo( buf );

	}

	private	boolean	readFrom( RecordBuffer buf )	{
        
		if ( buf.readField().intValue != 5 )
			return false;

		for ( int n = 0; n < 8; ++n )
			players[ n ].readFrom( buf );
        
		return true;

	}
    
}
