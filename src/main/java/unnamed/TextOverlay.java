package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Wraps a Dialog with a frame and two corner texts. A null textPanel means hidden; paint and
 * handleInput then do nothing.
 */
public final class TextOverlay
{
   public Dialog textPanel = null;
   public Rect   frame;
   private int fontId;
   public int colorIndex;
   public String topText;
   public String bottomText;
   public int phase;

   public int titleX, titleY, bodyX, bodyY;
   
   public TextOverlay()
   {
      frame = new Rect();
   }

   public final void dismiss()
   {
      textPanel = null;
   }
   
   public final void show(int x, int y, int width, int height, 
                          String text, int font, int colorIdx,
                          String tt, String bt, boolean scrollFlag)
   {
      textPanel = new Dialog();
      
      fontId = font;
      colorIndex = colorIdx;
      topText = tt;
      bottomText = bt; 
      phase = 0;

      int halfSide = Game.instance.font.getSampleWidth(fontId);
      int fontH = Game.instance.font.getLineHeight(fontId);      
      
      frame.x = x;
      frame.y = y;
      frame.width = width;
      frame.height = height;
                       
      // whole lines that fit between the title and bottom rows
      int h0 = (frame.height - 2*fontH - 4)/fontH;
      // Example: height 100 and fontH 12 give (100-24-4)/12 = 6 lines. h is then 72, and the panel
      // sits 14 below frame.y, centred.
      int h = h0*fontH;                                

      titleX = frame.x + (frame.width >> 1);
      titleY = frame.y + 9;
      bodyX = titleX;
      bodyY = frame.y + frame.height - fontH + 3;
                                                                
      // The panel is halfSide narrower than the frame and shifted by half of it, leaving equal
      // gaps on both sides.
      textPanel.setup(text, frame.width - halfSide, h, frame.x + (halfSide >> 1), frame.y + ((frame.height - h) >> 1), fontId, colorIndex); 
   }
   
   public final void paint(Graphics g)
   {
      if (textPanel == null)
         return;  
      textPanel.paint(g);

      if (bottomText != null)
      {
         int halfSide = Game.instance.font.getSampleWidth(fontId);   
         int fontH = Game.instance.font.getLineHeight(fontId);                           
         Game.instance.font.drawText(g, 0, bottomText, (halfSide >> 1), 208 - fontH, Graphics.HCENTER);         
      }

      if (topText != null)
      {
         int halfSide = Game.instance.font.getSampleWidth(fontId);   
         int fontH = Game.instance.font.getLineHeight(fontId);                           
         Game.instance.font.drawText(g, 0, topText, 176 - (halfSide >> 1), 208 - fontH, 4);                  
      }

      // phase advances 239 per paint, whether or not the arrows are drawn, and wraps within
      // 0..4095. The two arrows apply dx with opposite signs, so they bob in counter-motion.
      phase = (phase + 239) & 4095;
      int dx = FixedMath.sin(phase) >> 11;
            
      if (!Game.instance.menuOpen && !Game.instance.paused)
      {
         if (textPanel.leftState() != 0)
         {         
            SpriteImage actor = Game.instance.spriteSets[0].get(0);
            SpriteRenderer.draw(g, actor, titleX - actor.getFrameWidth(0), titleY + dx, 0);
         }
         
         if (!textPanel.rightDone())
         {   
            SpriteImage actor = Game.instance.spriteSets[0].get(0);
            SpriteRenderer.draw(g, actor, bodyX - actor.getFrameWidth(1),  bodyY - dx, 1);
         }
      }
   }
   
   public final int handleInput(int key, boolean fire, boolean abort, 
                                boolean w, boolean s, boolean shoot)
   {
      if (textPanel == null)
         return 0;
      
      // Checked in this order: fire, then abort, then w or shoot, then s. Only one code is
      // returned per call.
      if (fire)
      {
         textPanel.scrollUp();
         return 1;
      }
      else if (abort)
      {
         textPanel.scrollDown();
         return 2;
      }
      else if (w || shoot)
      {
         return 3;
      }
      else if (s)
      {
         return 4;
      }           
      
      return 0;
   }
}
