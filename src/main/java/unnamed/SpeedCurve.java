package unnamed;

public final class SpeedCurve
{
   public final static int stepUnit   = FixedMath.scale(3);
   public static int[] speedSteps = new int[6];
   
   public int kind;
   public int x, y, w;

   /**
    * Steps descend, each offset by stepUnit, except index 5, which is exactly 0.
    */
   static
   {
      speedSteps[0] = 393216 + stepUnit;
      speedSteps[1] = 314572 + stepUnit;
      speedSteps[2] = 235929 + stepUnit;
      speedSteps[3] = 157286 + stepUnit;
      speedSteps[4] = 78643 + stepUnit;
      speedSteps[5] = 0;
   }
   

   public final void setBox(int x0, int y0, int width, int spinType)
   {
      x = x0;
      y = y0;
      w = width;
      kind = spinType;
   }
   

   public final void setStep(int step)
   {
      // step must be 0..5. Kind 0 negates the value, and only x changes.
      if (kind == 0)
         x = -speedSteps[step];      
      else
         x = speedSteps[step];
   }
}
