package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MessageScreen extends GameLayer {

    public  int         nextScreen  =  -1;
	private int         ticks       = 0;

    public final int enter()	{

        super.enter();
        // enter() runs when the screen is entered and tick once a frame, so the counter
        // restarts on entry and the switch comes on the third frame.
        this.ticks = 0;
        
        return 0;
    
    }

	// Switches to the next screen on the third call.
	public final int tick( int deltaTime )	{

        super.tick( deltaTime );
        
        // The third call makes ticks 3 and meets the limit.
        if ( ( ++this.ticks ) >= 3 )
			Game.instance.stateMachine.setState( this.nextScreen );
    
        return 0;

    }

    public final int paint( Graphics g )	{

		String s = Game.instance.strings.parts( '\u0132' )[ 0 ];
		// Centers the text on a 176x208 screen; e.g. a width of 100 gives x = 38.
		Game.instance.font.drawText( g, 0, s, ( 176 - Game.instance.font.measureText( 0, s ) ) >> 1, ( 208 - Game.instance.font.getLineHeight( 0 ) ) >> 1, 1 );

		return 0;
    }

	public final int paintBackground( Graphics g )	{

		g.setColor(0,0,0);
		g.fillRect(0, 0, 176, 208);

		return 0;

	}

    public final int leave() {
        return 0;
    }

}
