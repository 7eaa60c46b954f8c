/*
 * Pads an integer's decimal text with leading zeros up to a width.
 */
package unnamed;

public final class Formatter	{

	public	static final String   zeroPad( int value, int width ) {

		String s;
		s = "" + value;
		for ( int n = width - s.length(); n > 0; --n )
			s = "0" + s;
		
		return s;
		
	}

}
