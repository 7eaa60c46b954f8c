package unnamed;

import java.util.Vector;

/**
 * Ordered actor list. An index returned by add stays valid because nothing removes items.
 */
public final class TaskList
{
   private Vector items = new Vector();
   //===========================================================================
   public final void updateAll()
   {
      int i;
      Actor actor;
      for (i = 0; i < items.size(); ++i)
      {
         actor = (Actor)items.elementAt(i);
         actor.update();
         
         // Pauses 10 ms after every actor, so one pass over n actors takes at least n*10 ms. An
         // interrupt only ends the pause early.
         try 
         {
            Thread.sleep(10);               
            Thread.yield();
         } 
         catch (Exception e)
         {}
      }
   }
   //===========================================================================
   public final void refreshAll()
   {
      int i;
      Actor actor;
      for (i = 0; i < items.size(); ++i)
      {
         actor = (Actor)items.elementAt(i);
         actor.refresh();
      }
   }
   //===========================================================================
   public final int add(Glyph g)
   {
      Actor actor;
      actor = new Actor();      
      actor.setGlyph(g);
      items.addElement(actor);
      return items.size() - 1;
   }
   //===========================================================================
   public final Actor get(int id)
   {
      // Out-of-range ids return null instead of throwing.
      if (id >= 0 && id < items.size())
      {
         Actor g = (Actor)items.elementAt(id);
         return g;
      }
      return null;
   }
   //===========================================================================
}
