/*
 * Fills a portrait area with 45-degree lines, two pixels apart, in one of five colours chosen by
 * setStyle; when width exceeds height it draws nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class StripeBackground
{
   private int style = 0;

   public StripeBackground(SpriteImage sprite)
   {
   }
   
   public final void drawBackground(Graphics g, int width, int height)
   { 
      if (width > height)
         return;  

      g.setClip(0, 0, width, height);      
      
      switch (style)
      { 
         case 0: g.setColor(0x07, 0x28, 0x74); break;
         case 1: g.setColor(0x0A, 0x96, 0x03); break;  
         case 2: g.setColor(0xFF, 0x00, 0x00); break;  
         case 3: g.setColor(0x1E, 0xFF, 0x00); break;   
         case 4: g.setColor(0xFF, 0xB4, 0x00); break;           
      }   
      
      // diagonal stripes from the top-left corner, then from the bottom edge
      int i;
      for ( i = 0; i < height; i+=2)
      {         
         g.drawLine(i, 0, 0, i);
      }  
      
      // delta makes the second set of lines run at 45 degrees. For width 176 and height 208, delta
      // is 32, so the i = 0 line runs from (0,208) to (176,32).
      int delta = height - width;
      
      for ( i = 0; i < width; i+=2)
      {
         g.drawLine(i, height, width, delta+i);
      } 
   } 
   
   public final void setStyle(int st)
   {
      // Values outside 0..4 keep the current style.
      if (st < 0) 
         return;          
      if (st > 4) 
         return;          
      style = st;
   }
}
