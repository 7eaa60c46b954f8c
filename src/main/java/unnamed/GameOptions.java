package unnamed;

/**
 * Options kept as record 1 of one record store. load falls back to defaults and writes them when
 * the record is missing or its leading tag is not 14.
 */
public final class GameOptions
{
   public int joystick, playerIndex;
   public boolean soundOn;
   public boolean editing;
   public boolean vibrateOn;
   public boolean musicOn;
   public boolean primaryToggle;
   public boolean secondaryToggle;
      
   public int slot, buttonOrder;
   /** Not saved: the career intro is still to be shown this run; the player asked to leave. */
   public boolean confirming = true;
   public boolean exitRequested;
     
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
      joystick = 0;
      playerIndex = 0;
      soundOn = true;
      editing = false; 
      vibrateOn = false;  
      musicOn = true;
      primaryToggle = true;
      secondaryToggle = false;
      slot = 0;                 
      buttonOrder = 1;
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
      buffer.writeInt(slot);      
      buffer.writeInt(buttonOrder);
      buffer.writeInt(joystick);            
      buffer.writeBoolean(soundOn);
      buffer.writeInt(playerIndex);            
      buffer.writeBoolean(editing);
      buffer.writeBoolean(vibrateOn);      
      buffer.writeBoolean(musicOn);  
      buffer.writeBoolean(primaryToggle);      
      buffer.writeBoolean(secondaryToggle);      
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
      
      slot = buffer.readField().intValue;
      buttonOrder = buffer.readField().intValue;      
      joystick = buffer.readField().intValue;            
      soundOn = buffer.readField().boolValue;      
      playerIndex = buffer.readField().intValue;            
      editing = buffer.readField().boolValue;
      vibrateOn = buffer.readField().boolValue;      
      musicOn = buffer.readField().boolValue;      
      primaryToggle = buffer.readField().boolValue;      
      secondaryToggle = buffer.readField().boolValue;      
      
      f = buffer.readField();
            
      return true;
   }
   //===========================================================================
}
