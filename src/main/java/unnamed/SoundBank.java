/*
 * Loads the game's sounds into fixed slots of soundIds and plays or stops them through
 * Game.instance.audio.
 */
package unnamed;

public final class SoundBank
{

	/**
	 * Slots 0 to 2 and 9 are not assigned by the constructor, so they keep the value 0.
	 */
	public      int[]       soundIds        =  new int[ 11 ];

	public	SoundBank()	{
	
		// Create the set of audio resources available to the game.
        
		soundIds[ 3 ]   = Game.instance.audio.load( "menu",			     2, 0, 40 );
		soundIds[ 4 ]   = Game.instance.audio.load( "getready",		 2, 0, 40 );
		soundIds[ 5 ]   = Game.instance.audio.load( "lose",     		 2, 0, 40 );
		soundIds[ 6 ]   = Game.instance.audio.load( "champion",		 2, 0, 40 );
		soundIds[ 7 ]   = Game.instance.audio.load( "victory",		     2, 0, 40 );

		soundIds[ 8 ]   = Game.instance.audio.load( "fx07",		 4, 0, 100 );
		soundIds[ 10 ]  = Game.instance.audio.load( "pickup",		 2, 0, 60 );    
	}

	public	final	void	playSound( int soundId, boolean forceStop )	{
	
		// Ids outside 0 to 10 are ignored.
		if ( soundId < 0 || soundId >= 11 )
			return;

		Game.instance.audio.play( soundIds[ soundId ] );

	}

	public	final	void	stopAll( int clicked )	{

		Game.instance.audio.stopAll();
        
	}

  
}
