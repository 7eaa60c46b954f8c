package unnamed;

/**
 * Options kept as record 1 of one record store. load falls back to defaults and writes them when
 * the record is missing or its leading tag is not 14.
 */
public final class GameOptions
{
   public int scoreLimit, timeLimit;
   public boolean soundOn;
   public boolean hintsOn;
   public boolean vibrateOn;
   public boolean musicOn;
   public boolean fullScreen;
   public boolean showFps;
      
   public int gameMode, puckStyle;
     
   //===========================================================================
   public final boolean load()
   {         
      boolean ok = false;
      RecordStore opts = new RecordStore();                      
      opts.open("JamdatAirHockeyOptions");

      RecordBuffer buffer = opts.read(1);
      if (buffer != null)
      {
         ok = readFrom(buffer);
      }

      if (!ok)   // found nothing
      {
         resetDefaults();
         save();
      }
      // Returns false whenever defaults had to be written, even though every field is then set.
      return ok;        
   }
   //===========================================================================
   public final void resetDefaults()
   {
      scoreLimit = 0;
      timeLimit = 0;
      soundOn = true;
      hintsOn = false; 
      vibrateOn = false;  
      musicOn = true;
      fullScreen = true;
      showFps = false;
      gameMode = 0;                 
      puckStyle = 1;
   }
   //=========================================================================== 
   public final void save()
   {
      RecordStore jOptions = new RecordStore();
      jOptions.open("JamdatAirHockeyOptions");
      RecordBuffer buffer = new RecordBuffer();
      writeTo(buffer);
      jOptions.write(1, buffer);
   }
   //===========================================================================
   private void writeTo(RecordBuffer buffer)
   {
      // The field order here is the only format. readFrom must read the same types in the same
      // order, and the leading 14 must change together with the check there.
      buffer.writeInt(14);
      buffer.writeInt(gameMode);      
      buffer.writeInt(puckStyle);
      buffer.writeInt(scoreLimit);            
      buffer.writeBoolean(soundOn);
      buffer.writeInt(timeLimit);            
      buffer.writeBoolean(hintsOn);
      buffer.writeBoolean(vibrateOn);      
      buffer.writeBoolean(musicOn);  
      buffer.writeBoolean(fullScreen);      
      buffer.writeBoolean(showFps);      
   }      
   //===========================================================================
   private boolean readFrom(RecordBuffer buffer)
   {
      RecordField f = new RecordField();

      f = buffer.readField();

      // A mismatch returns before any field is assigned, so load can reset them all.
      if (f.intValue != 14)
      {
         return false;
      }
      
      gameMode = buffer.readField().intValue;
      puckStyle = buffer.readField().intValue;      
      scoreLimit = buffer.readField().intValue;            
      soundOn = buffer.readField().boolValue;      
      timeLimit = buffer.readField().intValue;            
      hintsOn = buffer.readField().boolValue;
      vibrateOn = buffer.readField().boolValue;      
      musicOn = buffer.readField().boolValue;      
      fullScreen = buffer.readField().boolValue;      
      showFps = buffer.readField().boolValue;      
      
      f = buffer.readField();
            
      return true;
   }
   //===========================================================================
}
