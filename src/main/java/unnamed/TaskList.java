package unnamed;

import java.util.Vector;

/**
 * Ordered actor list. An index returned by add stays valid because nothing removes items.
 */
public final class TaskList
{
   private Vector items = new Vector();
   //===========================================================================
   public final void loadAll()
   {
      int i;
      SpriteImage actor;
      for (i = 0; i < items.size(); ++i)
      {
         actor = (SpriteImage)items.elementAt(i);
         actor.load();
         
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
   public final void unloadAll()
   {
      int i;
      SpriteImage actor;
      for (i = 0; i < items.size(); ++i)
      {
         actor = (SpriteImage)items.elementAt(i);
         actor.unload();
      }
   }
   //===========================================================================
   public final int add(Glyph g)
   {
      SpriteImage actor;
      actor = new SpriteImage();      
      actor.setFrameData(g);
      items.addElement(actor);
      return items.size() - 1;
   }
   //===========================================================================
   public final SpriteImage get(int id)
   {
      // Out-of-range ids return null instead of throwing.
      if (id >= 0 && id < items.size())
      {
         SpriteImage g = (SpriteImage)items.elementAt(id);
         return g;
      }
      return null;
   }
   //===========================================================================
}
