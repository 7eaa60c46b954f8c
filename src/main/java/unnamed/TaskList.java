package unnamed;

import java.util.Vector;

/**
 * Ordered sprite list. An index returned by add stays valid because nothing removes items.
 */
public final class TaskList
{
   private Vector items = new Vector();
   //===========================================================================
   public final void loadAll()
   {
      int i;
      SpriteImage sprite;
      for (i = 0; i < items.size(); ++i)
      {
         sprite = (SpriteImage)items.elementAt(i);
         sprite.load();
         
         // Pauses 10 ms after every sprite, so one pass over n sprites takes at least n*10 ms. An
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
      SpriteImage sprite;
      for (i = 0; i < items.size(); ++i)
      {
         sprite = (SpriteImage)items.elementAt(i);
         sprite.unload();
      }
   }
   //===========================================================================
   public final int add(Glyph g)
   {
      SpriteImage sprite;
      sprite = new SpriteImage();      
      sprite.setFrameData(g);
      items.addElement(sprite);
      return items.size() - 1;
   }
   //===========================================================================
   public final SpriteImage get(int id)
   {
      // Out-of-range ids return null instead of throwing.
      if (id >= 0 && id < items.size())
      {
         return (SpriteImage)items.elementAt(id);
      }
      return null;
   }
   //===========================================================================
}
