/*
 * Stores the settings as record 1 of a named record store. load reads that record and checks it;
 * when the record is missing or invalid, load falls back to defaults and writes them straight
 * back. save rewrites the whole record. writeTo and readFrom must list the same fields in the same
 * order and types, led by the value 14, which readFrom checks first.
 */
package unnamed;

public final class GameOptions
{
   public int browsedPlayer, playerIndex;
   public boolean soundOn;
   public boolean tutorialOn;
   public boolean vibrateOn;
   public boolean musicOn;
   public boolean quickMatchBonus;
   public boolean twoPlayerBonus;
      
   public int newPlayerLevel, quickMatchLevel;
   /** Not saved: the career intro is still to be shown this run; the player asked to leave. */
   public boolean showCareerIntro = true;
   public boolean exitRequested;
     
   //===========================================================================
   public final boolean load()
   {         
      // ok stays false when record 1 is absent or its first field is not 14, and both cases reset
      // the settings and overwrite the stored record.
      boolean ok = false;
      RecordStore store = new RecordStore();                      
      store.open("JamdatAirHockeyOptions");

      RecordBuffer buffer = store.read(1);
      if (buffer != null)
      {
         ok = readFrom(buffer);
      }

      if (!ok)   // found nothing
      {
         resetDefaults();
         // Writing the defaults at once means the next load finds a record that starts with 14.
         save();
      }
      return ok;        
   }
   //===========================================================================
   public final void resetDefaults()
   {
      browsedPlayer = 0;
      playerIndex = 0;
      soundOn = true;
      tutorialOn = false; 
      vibrateOn = false;  
      musicOn = true;
      quickMatchBonus = true;
      twoPlayerBonus = false;
      newPlayerLevel = 0;                 
      quickMatchLevel = 1;
   }
   //=========================================================================== 
   public final void save()
   {
      RecordStore store = new RecordStore();
      store.open("JamdatAirHockeyOptions");
      RecordBuffer buffer = new RecordBuffer();
      writeTo(buffer);
      store.write(1, buffer);
   }
   //===========================================================================
   private void writeTo(RecordBuffer buffer)
   {
      // 14 marks this layout. readFrom rejects any record whose first field differs, so changing
      // the field list means changing this value in both places.
      buffer.writeInt(14);
      buffer.writeInt(newPlayerLevel);      
      buffer.writeInt(quickMatchLevel);
      buffer.writeInt(browsedPlayer);            
      buffer.writeBoolean(soundOn);
      buffer.writeInt(playerIndex);            
      buffer.writeBoolean(tutorialOn);
      buffer.writeBoolean(vibrateOn);      
      buffer.writeBoolean(musicOn);  
      buffer.writeBoolean(quickMatchBonus);      
      buffer.writeBoolean(twoPlayerBonus);      
   }      
   //===========================================================================
   private boolean readFrom(RecordBuffer buffer)
   {
      // Fields are read back in writeTo's exact order. A mismatch in order or type would put
      // values into the wrong settings.
      if (buffer.readField().intValue != 14)
      {
         return false;
      }
      
      newPlayerLevel = buffer.readField().intValue;
      quickMatchLevel = buffer.readField().intValue;      
      browsedPlayer = buffer.readField().intValue;            
      soundOn = buffer.readField().boolValue;      
      playerIndex = buffer.readField().intValue;            
      tutorialOn = buffer.readField().boolValue;
      vibrateOn = buffer.readField().boolValue;      
      musicOn = buffer.readField().boolValue;      
      quickMatchBonus = buffer.readField().boolValue;      
      twoPlayerBonus = buffer.readField().boolValue;      
      
      return true;
   }
   //===========================================================================
}
