package unnamed;

public final class SpeedCurve
{
   public final static int postRadius   = FixedMath.scale(3);
   public static int[] postOffsets = new int[6];
   
   public int side;
   public int x, y, w;

   /**
    * Steps descend, each offset by postRadius, except index 5, which is exactly 0.
    */
   static
   {
      postOffsets[0] = 393216 + postRadius;
      postOffsets[1] = 314572 + postRadius;
      postOffsets[2] = 235929 + postRadius;
      postOffsets[3] = 157286 + postRadius;
      postOffsets[4] = 78643 + postRadius;
      postOffsets[5] = 0;
   }
   

   public final void setBox(int x0, int y0, int width, int postSide)
   {
      x = x0;
      y = y0;
      w = width;
      side = postSide;
   }
   

   public final void setStep(int step)
   {
      // step must be 0..5. Side 0 (the left post) negates the value, and only x changes.
      if (side == 0)
         x = -postOffsets[step];      
      else
         x = postOffsets[step];
   }
}
