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
   public int align;
   public String rightText;
   public String leftText;
   public int phase;

   public int upArrowX, upArrowY, downArrowX, downArrowY;
   
   public TextOverlay()
   {
      frame = new Rect();
   }

   public final void dismiss()
   {
      textPanel = null;
   }
   
   public final void show(int x, int y, int width, int height, 
                          String text, int font, int textAlign,
                          String right, String left, boolean scrollFlag)
   {
      textPanel = new Dialog();
      
      fontId = font;
      align = textAlign;
      rightText = right;
      leftText = left; 
      phase = 0;

      int charWidth = Game.instance.font.getSampleWidth(fontId);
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

      upArrowX = frame.x + (frame.width >> 1);
      upArrowY = frame.y + 9;
      downArrowX = upArrowX;
      downArrowY = frame.y + frame.height - fontH + 3;
                                                                
      // The panel is charWidth narrower than the frame and shifted by half of it, leaving equal
      // gaps on both sides.
      textPanel.setup(text, frame.width - charWidth, h, frame.x + (charWidth >> 1), frame.y + ((frame.height - h) >> 1), fontId, align); 
   }
   
   public final void paint(Graphics g)
   {
      if (textPanel == null)
         return;  
      textPanel.paint(g);

      if (leftText != null)
      {
         int charWidth = Game.instance.font.getSampleWidth(fontId);   
         int fontH = Game.instance.font.getLineHeight(fontId);                           
         Game.instance.font.drawText(g, 0, leftText, (charWidth >> 1), 208 - fontH, 1);         
      }

      if (rightText != null)
      {
         int charWidth = Game.instance.font.getSampleWidth(fontId);   
         int fontH = Game.instance.font.getLineHeight(fontId);                           
         Game.instance.font.drawText(g, 0, rightText, 176 - (charWidth >> 1), 208 - fontH, 4);                  
      }

      // phase advances 239 per paint, whether or not the arrows are drawn, and wraps within
      // 0..4095. The two arrows apply dy with opposite signs, so they bob in counter-motion.
      phase = (phase + 239) & 4095;
      int dy = FixedMath.sin(phase) >> 11;
            
      if (!Game.instance.menuOpen && !Game.instance.paused)
      {
         if (textPanel.linesAbove() != 0)
         {         
            SpriteImage arrows = Game.instance.spriteSets[0].get(0);
            SpriteRenderer.draw(g, arrows, upArrowX - arrows.getFrameWidth(0), upArrowY + dy, 0);
         }
         
         if (!textPanel.atBottom())
         {   
            SpriteImage arrows = Game.instance.spriteSets[0].get(0);
            SpriteRenderer.draw(g, arrows, downArrowX - arrows.getFrameWidth(1),  downArrowY - dy, 1);
         }
      }
   }
   
   public final int handleInput(int deltaTime, boolean up, boolean down, 
                                boolean fire, boolean next, boolean last)
   {
      if (textPanel == null)
         return 0;
      
      // Checked in this order: up, then down, then fire or last, then next. Only one code is
      // returned per call.
      if (up)
      {
         textPanel.scrollUp();
         return 1;
      }
      else if (down)
      {
         textPanel.scrollDown();
         return 2;
      }
      else if (fire || last)
      {
         return 3;
      }
      else if (next)
      {
         return 4;
      }           
      
      return 0;
   }
}
