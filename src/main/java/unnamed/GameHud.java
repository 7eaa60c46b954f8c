/*
 * Builds an overlay panel of text rows from string-table entries, the play time and the scores of
 * pucks[1] and pucks[2]. configure chooses which rows to fill from a mode (1 to 10) and a layout
 * variant, and it resets the slide. The caller then calls tick every frame with the held keys and
 * calls paint to draw. tick slides the panel in until it rests at offset 0, waits for the keys the
 * variant needs, then slides it out and returns a mode-specific code. setLabel, updateTime and
 * updateSummary each write into the shared rows array, and paint reads that array by fixed index.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GameHud
{
   /**
    * 0 means idle: tick returns 0 and paint draws nothing. configure stores the value it is given,
    * and tick sets it back to 0 when the slide out finishes.
    */
   public int mode;
   public GameScene game;   
   
   /**
    * Text slots that paint reads by fixed index. What each index holds depends on mode and
    * variant, as filled by configure, setLabel, updateTime and updateSummary.
    */
   public String[] rows = new String[11];
   
   /**
    * Static, so it outlives the instance and keeps the last text any configure assigned. Modes
    * that never assign it, such as 7, show the previous text.
    */
   public static String message = "";      // main message
   public static String modeText;
   public String[] lineTexts = new String[2];

   /**
    * Set by mode 8 so its sound plays on the first tick after configure rather than inside
    * configure. tick clears it once the sound is played.
    */
   public boolean soundPending = false; 
   public int shotKind;
   
   private String[] leftLabels = new String[2]; 
   private String[] rightLabels = new String[2];   
   /**
    * Variants 0 and 1 use the horizontal layout. Variant 2 uses two mirrored columns and paired
    * key presses. Any other value gets empty labels, and paint draws no text for it.
    */
   public int variant;
   
   /**
    * Panel position: 0 means fully shown, and larger values push the rows off-screen. tick adds
    * slideStep each call, and the panel has left once slideOffset reaches slideLimit.
    */
   public int slideOffset;
   public int slideStep; 
   public int slideLimit;
       
   /**
    * Variant 2 only. The first press of a side's key marks that side ready, and a press by the
    * other side then starts the slide out.
    */
   public boolean leftReady;
   public boolean rightReady;
   /**
    * Set by the 0x20 key in variant 2. Only mode 7 reads it, and it makes tick return 5 instead of
    * 4.
    */
   public boolean declined;   
   
   public int fontId;
   
   //===========================================================================
   public GameHud(GameScene g)
   {
      this.game = g;   
      this.mode = 0;
      
      for (int i = 0; i < 2; ++i)
      {
         leftLabels[i] = ""; 
         rightLabels[i] = "";
      }
   }
   //===========================================================================
   public final boolean configure(int newMode, int shot, int font, SpriteImage backdrop, int gameMode)
   {
      int i;
      mode = newMode;
      shotKind = shot;
      fontId = font;
      variant = gameMode;
      
      // After an earlier mode 1 to 4, lineTexts may be the leftLabels or rightLabels array itself,
      // so this loop can blank label entries. The variant switch below refills both label arrays
      // afterwards.
      for (i = 0; i < 2; ++i)
      {
         lineTexts[i] = "";
      }
      
      for (i = 0; i < 11; ++i)
      {
         rows[i] = "";
      }
      
      StringTable st = Game.instance.strings;
      // Default prompt rows for the two sides. Mode 7 replaces them with another entry, and tick
      // in variant 2 replaces each one when its side presses.
      rows[4] = st.parts('\u00c0')[0] + "4" +  st.parts('\u00c0')[1];
      rows[5] = st.parts('\u00c0')[0] + "6" +  st.parts('\u00c0')[1];
      
      // This must run before the mode switch, which reads the labels. Variants 0 and 1 use
      // different entries for index 0 and index 1, while variant 2 uses the same pair for both.
      switch (variant)
      {
         case 0:
         case 1:
            leftLabels[0] = st.parts('g')[0]; 
            rightLabels[0] = st.parts('h')[0];
            leftLabels[1] = st.parts('e')[0]; 
            rightLabels[1] = st.parts('f')[0];
            break;
            
         case 2:                  
            leftLabels[0] = st.parts('`')[0]; 
            rightLabels[0] = st.parts('a')[0];   
            leftLabels[1] = st.parts('`')[0]; 
            rightLabels[1] = st.parts('a')[0];                    
            break;
            
         default:
            for (i = 0; i < 2; ++i)
            {
               leftLabels[i] = ""; 
               rightLabels[i] = "";
            }
            break;
      }
      
      // Modes come in mirrored pairs. Modes 1 and 2 take their labels from rightLabels and modes 3
      // and 4 from leftLabels, and in variant 2 they put the same two texts into rows 6 and 7 in
      // opposite order.
      switch (mode)
      {
         case 1:
         case 2:
            message = st.parts('\u0088')[0];  
            if (variant == 2)            
            {
               rows[6] = st.parts('\u00c2')[0];
               rows[7] = st.parts('\u0088')[0];
            }             
            // This assigns the array itself, not a copy, so lineTexts and rightLabels share
            // entries until the next configure.
            lineTexts = rightLabels; 
            setLabel(lineTexts, true); 
            break;
            
         case 3:
         case 4:
            message = st.parts('\u0088')[0];   
            if (variant == 2)
            {
               rows[7] = st.parts('\u00c2')[0];              
               rows[6] = st.parts('\u0088')[0];
            } 
            lineTexts = leftLabels;  
            setLabel(lineTexts, true);
            break;
            
         case 5:
            // Modes 5 and 6 mirror each other: the two texts trade places between rows 6 and 7,
            // and each mode shows its own text as the message. Mode 6 in variant 2 plays the same
            // sound as mode 5.
            Game.instance.soundBank.playSound(7, false);   
            message = st.parts('\u0086')[0];   
            rows[7] = st.parts('\u0086')[0];   
            rows[6] = st.parts('\u0087')[0];                        
            // updateTime overwrites rows[0] and rows[3]; updateSummary then sets rows[8] from the
            // scores.
            updateTime();          
            updateSummary();                        
            break;
            
         case 6:
            if (variant == 2)
               Game.instance.soundBank.playSound(7, false);            
            else   
               Game.instance.soundBank.playSound(5, false);  
               
            message = st.parts('\u0087')[0];  
            rows[7] = st.parts('\u0087')[0];  
            rows[6] = st.parts('\u0086')[0];   
            updateTime();
            updateSummary();                                     
            break;
            
         case 7:
            rows[1] = st.parts('\u00ba')[0];
            rows[2] = st.parts('\u00ba')[0];              
            rows[8] = st.parts('\u00bb')[0]; 
            rows[4] = st.parts('\u008a')[0] + "4" + st.parts('\u008a')[1];
            rows[5] = st.parts('\u008a')[0] + "6" + st.parts('\u008a')[1];                           
            break;
            
         case 8:
            soundPending = true;
            // Only variants 0 to 2 get text here. Any other variant keeps the rows that configure
            // cleared.
            switch (variant)
            {
               case 0:             
               case 1:             
                  message = st.parts('\u0099')[0];
                  rows[0] = st.parts('\u0098')[0];   
                  break;

               case 2:
                  rows[7] = st.parts('\u0099')[0];
                  rows[6] = st.parts('\u0099')[0];                                                                          
                  break;                  
            }             
            break;
            
         case 9:
            message = st.parts('\u00c6')[0];              
            // Places rightLabels[0] between the two parts of a single string entry.
            rows[0] = st.parts('\u00c6')[0] + rightLabels[0] + st.parts('\u00c6')[1];
            rows[2] = st.parts('\u00c7')[0];  
            // Plays its sound right away, unlike mode 8. In tick, its exit and the exit of mode 10
            // skip audio.stop.
            Game.instance.soundBank.playSound(6, false);            
            break;
            
         case 10:
            message = st.parts('\u00c3')[0];                                      
            
            // Different scores give a text naming the side on 6, the left label for pucks[1].
            // Equal scores give a single text.
            if (game.pucks[1].score != game.pucks[2].score)
            {
               rows[0] = st.parts('\u00c4')[0] + (game.pucks[1].score == 6 ? leftLabels[0] : rightLabels[0]) + st.parts('\u00c4')[1]; 
                                                              
               if (game.pucks[1].score == 6)
               {
                  rows[7] = st.parts('\u00c3')[0];
                  rows[6] = st.parts('\u0089')[0];                                     
               }
               else
               {
                  rows[7] = st.parts('\u0089')[0];  
                  rows[6] = st.parts('\u00c3')[0]; 
               }
            }
            else
               rows[0] = st.parts('\u00c5')[0]; 
              
            // paint's variant-2 layout never draws rows[0], so the result is copied into rows[8],
            // a slot that layout does draw.
            if (variant == 2) 
               rows[8] = rows[0];
            break;
      }
              
      // 175 starts the panel off-screen. With a step of -22 it reaches 0 after eight ticks (175 -
      // 22*8 = -1, clamped to 0). The limit of 176 sits one above the start so the exit check
      // cannot fire at once. Once a key flips the step to +22, eight more ticks give 22*8 = 176
      // and the panel finishes.
      slideOffset = 175;
      slideStep = -22;
      slideLimit = slideOffset + 1;
      
      // Clearing these means a reopened variant-2 panel waits for fresh presses from both sides.
      leftReady = false;
      rightReady = false;      
      declined = false;               
           
      return true;
   }
   //===========================================================================
   public final void setLabel(String[] labels, boolean left)
   {        
      // Both calls in configure pass true, so in the shown code modeText always comes from the 'i'
      // entry.
      StringTable st = Game.instance.strings;
      
      if (left)
         modeText = st.parts('i')[0]; 
      else
         modeText = st.parts('j')[0]; 
         
      // labels is the lineTexts array chosen in configure, so this row uses index 1 of that side's
      // labels.
      rows[0] = labels[1] + " " + modeText; 
      
      // shotKind chooses the text for rows 1 and 2. Kinds 3 and 4 pick from the same two entries
      // in opposite order, depending on whether mode is 1. Any other kind leaves both rows empty,
      // as configure cleared them.
      switch (shotKind)     
      {
      
         case 1:                       
            rows[1] = st.parts('b')[0];   
            rows[2] = rows[1];
            break;
            
         case 2:                       
            rows[1] = st.parts('d')[0];   
            rows[2] = rows[1];
            break;
            
         case 3:                                   
            if (mode == 1)            
            {
               rows[1] = st.parts('c')[0];
               rows[2] = rows[1];
            }
            else                           
            {
               rows[1] = st.parts('}')[0];   
               rows[2] = rows[1];
            }   
            break;
            
         case 4:                        
            if (mode == 1)
            {
               rows[1] = st.parts('}')[0];
               rows[2] = rows[1];
            }
            else
            {
               rows[1] = st.parts('c')[0]; 
               rows[2] = rows[1];
            }
            break;

         case 5:            
            rows[1] = st.parts('~')[0]; 
            rows[2] = rows[1];
            break;

         case 6:
            rows[1] = st.parts('\u007f')[0]; 
            rows[2] = rows[1];
            break;
      }

      // playTime is in milliseconds. For 125000, minutes are 125000/60000 = 2 and the seconds
      // value (125000/1000)%60 = 5 goes to zeroPad with width 2.
      rows[3] = (game.playTime / 60000) + ":" + Formatter.zeroPad((game.playTime/1000)%60, 2) + " " + st.parts('k')[0];

      // Rebuilds rows[8] from the current scores.
      updateSummary();
   }
   //===========================================================================
   public final void updateTime()
   {
      // Replaces rows[0] with a fixed entry and rebuilds rows[3] in the same minutes:seconds form
      // as setLabel. For example, a playTime of 59999 gives 59999/60000 = 0 minutes and
      // (59999/1000)%60 = 59, which shows as 0:59.
      StringTable st = Game.instance.strings;
      rows[0] = st.parts('l')[0];
      rows[3] = (game.playTime / 60000) + ":" + Formatter.zeroPad((game.playTime/1000)%60, 2) + " " + st.parts('k')[0];
   }
   //===========================================================================
   private void updateSummary()
   {
      // Variant 2 lists leftLabels[0] and the pucks[1] score first. Other variants list
      // rightLabels[1] and pucks[2] first, then leftLabels[1] and pucks[1]. The scores are read
      // once per call, so later score changes show only after another call.
      if (variant == 2)
         rows[8] = leftLabels[0] + " " + game.pucks[1].score + " " + rightLabels[0] + " " + game.pucks[2].score;
      else
         rows[8] = rightLabels[1] + " " + game.pucks[2].score + " " + leftLabels[1] + " " + game.pucks[1].score;
   }
   //===========================================================================
   // Slides the panel in, waits at offset 0 for a key, then slides it out
   public final int tick(int dt, int held)
   {
      StringTable st = Game.instance.strings;
      // This runs before the mode check, so a pending sound still plays on this call.
      if (soundPending)
      {
         Game.instance.soundBank.playSound(4, false); 
         soundPending = false;
      }
      
      if (mode != 0)      
      {
         // The slide moves a fixed 22 per call whatever dt is, so its speed depends on how often
         // tick is called.
         slideOffset += slideStep;
         
         // Reached only while sliding out. Modes 1 and 3 return 6, 2 returns 1, 4 returns 2, 5 and
         // 6 return 3, 7 returns 4 or 5, and 9 returns 7. Modes 8 and 10 end with 0, the same
         // value as while running, so isActive is what tells that they have ended.
         if (slideOffset >= slideLimit) 
         {
            switch (mode)
            {
               case 1:                   
                  mode = 0;     
                  Game.instance.audio.stop();
                  return 6;
                  
               case 2:                
                  mode = 0;   
                  Game.instance.audio.stop();
                  return 1;                   
                  
               case 3:
                  mode = 0;
                  Game.instance.audio.stop();                     
                  return 6;
                  
               case 4:                   
                  mode = 0;
                  Game.instance.audio.stop();
                  return 2;
                  
               case 5:
               case 6:
                  mode = 0;
                  Game.instance.audio.stop(); 
                  return 3;
                   
               case 7:
                  mode = 0;                  
                  Game.instance.audio.stop(); 
                  if (declined)
                     return 5;
                  else
                     return 4;                                          
                  
               case 8:
                  mode = 0;                  
                  Game.instance.audio.stop();
                  break;
                  
               case 9:
                  mode = 0;
                  return 7; 
                                    
               case 10:
                  mode = 0;   
                  break;
            }
         } 
         else if (slideOffset <= 0) 
         {
            // Clamped so the panel holds still. While the step stays negative, every later tick
            // lands here again and re-reads the keys.
            slideOffset = 0;
            
            switch (variant)
            {
               default:
                  // Any of these bits in held reverses the step. The offset stays 0 on this call
                  // and starts rising on the next one.
                  if ((held & 0x200410) != 0)
                  { 
                     slideStep = -slideStep;
                  }                        
                  break;
               
               case 2:                  
                  // Each side's first press marks it ready and swaps its prompt row. The panel
                  // leaves only when a side presses after the other side is already ready, so
                  // pressing the same side twice is not enough. Pressing both keys in one call
                  // also leaves, because the left press sets leftReady before the right key is
                  // checked.
                  if ((held & 0x200) != 0)
                  {
                     if (rightReady)
                        slideStep = -slideStep;
                     else
                     {
                        leftReady = true;
                        rows[4] = st.parts('\u00c1')[0] + st.parts('`')[0] +  st.parts('\u00c1')[1]; 
                     }         
                  }
                  
                  if ((held & 0x800) != 0)
                  {
                     if (leftReady)
                     {
                        slideStep = -slideStep;
                     }
                     else
                     {
                        rightReady = true;
                        rows[5] = st.parts('\u00c1')[0] + st.parts('a')[0] +  st.parts('\u00c1')[1]; 
                     }
                  }
                  
                  if ((held & 0x20) != 0)
                  {                              
                     // rows 4 and 5 equal the mode-7 prompts only until that side's press replaces
                     // them. So this fires when the match is over while at least one side has not
                     // pressed, and declined makes mode 7 return 5 instead of 4.
                     if (game.isMatchOver() &&
                        (rows[4].compareTo(st.parts('\u008a')[0]+"4"+st.parts('\u008a')[1]) == 0 ||
                         rows[5].compareTo(st.parts('\u008a')[0]+"6"+st.parts('\u008a')[1]) == 0))                                      
                     {
                        declined = true;
                        slideStep = -slideStep;
                     }                                             
                  }   
                  
                  break;
            }
         }         
      }
      
      return 0;   
   }
   //===========================================================================
   public final void paint(Graphics g)
   {
      StringTable st = Game.instance.strings;
      // Nothing is drawn once tick has set mode back to 0.
      if (mode == 0) 
         return;
         
      // k is the line height, so every row position scales with the font in use.
      int k = Game.instance.font.getLineHeight(fontId); 
      g.setColor(0xFFFFFF);
      switch (variant)
      {
         case 0:
         case 1:
            // Each x is 88 shifted by a multiple of slideOffset, with the sign alternating from
            // row to row, so rows arrive from both sides at different speeds and all meet at 88
            // when slideOffset is 0. At the start offset of 175, the message sits at 88 - 350 =
            // -262.
            Game.instance.font.drawText(g, 0, message,  88 - 2*slideOffset,  64+k*0, 2); 
            
            Game.instance.font.drawText(g, 0, rows[0],  88 - 2*slideOffset,  104+k*0, 2); 
            Game.instance.font.drawText(g, 0, rows[2],  88 + 2*slideOffset, 104+k*1, 2);             
            Game.instance.font.drawText(g, 0, rows[8],  88 - 3*slideOffset, 104+k*2, 2);               
            Game.instance.font.drawText(g, 0, rows[3],  88 + 3*slideOffset, 104+k*4, 2);               
            
            // The bottom hint appears only while the panel rests fully in place.
            if (slideOffset == 0)
               Game.instance.font.drawText(g, 0, st.parts('m')[0], 0, 208-k, 1);             
            break;
      
         case 2:                
            // Two mirrored columns. With font argument 2, rows 6, 1, 8, 3 and 4 go at x = k*5 down
            // to 0. With font argument 1, rows 7, 2, 8, 3 and 5 go at 176 minus the same steps.
            // Here slideOffset moves rows vertically away from y = 104.
            Game.instance.font.drawText(g, 2, rows[6],    k*5, 104-2*slideOffset, 2);     
            Game.instance.font.drawText(g, 2, rows[1],    k*4, 104+2*slideOffset, 2);

            Game.instance.font.drawText(g, 2, rows[8],    k*3, 104-3*slideOffset, 2);
            Game.instance.font.drawText(g, 2, rows[3],    k*1, 104+3*slideOffset, 2);

            Game.instance.font.drawText(g, 2, rows[4],    k*0, 104-4*slideOffset, 2);                
            
            Game.instance.font.drawText(g, 1, rows[7],    176-k*5, 104-2*slideOffset, 2);
            Game.instance.font.drawText(g, 1, rows[2],    176-k*4, 104+2*slideOffset, 2);            

            Game.instance.font.drawText(g, 1, rows[8],    176-k*3, 104-3*slideOffset, 2);            
            Game.instance.font.drawText(g, 1, rows[3],    176-k*1, 104+3*slideOffset, 2); 

            Game.instance.font.drawText(g, 1, rows[5],    176-k*0, 104-4*slideOffset, 2);                                            
            break;
      }
   }
   //===========================================================================
   public final boolean isActive()
   {
      // False after configure with mode 0, or once tick has finished the slide out.
      return mode != 0;
   }
   //===========================================================================
}
