/*
 * Holds four Placement entries; configureAll shifts each one by the three values in the matching
 * row of params, so params needs at least four rows of three.
 */
package unnamed;

public final class BumperSet
{
   public Placement[] bumpers = new Placement[4];
   
   public BumperSet()
   {
      for (int i = 0; i < 4; i++)
      {
         bumpers[i] = new Placement();
      }
   }

   public final void configureAll(int [][] params)
   {
      for (int i = 0; i < 4; ++i)
      {
         bumpers[i].moveBy(params[i][0], params[i][1], params[i][2]);
      }
   }
}
