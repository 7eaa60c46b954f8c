/*
 * Returns a value from 0 to bound-1 by clearing the sign bit before taking the remainder; a bound
 * of 0 or less gives 0.
 */
package unnamed;

import java.util.Random;

public final class RandomSource
{
   public Random random = new Random();
   
   public final int nextBounded(int bound)
   {
      int res = 0;
      if (bound > 0)    
         res = (random.nextInt()&Integer.MAX_VALUE)%bound;            
      return res;
   }
}
