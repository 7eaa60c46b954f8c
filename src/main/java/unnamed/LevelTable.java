/*
 * Builds a fixed table of ten LevelConfig entries once, when the class is first initialized,
 * indexed 0 to 9.
 */
package unnamed;

public final class LevelTable
{
    public static final LevelConfig effects[];

    static 
    {
        effects = new LevelConfig[10];
        effects[0] = new LevelConfig(32, 8, 8, 8, 1, 0, 0x1ffff, 3840, 8, 16383, false);
        // Differs from effect 0 in the first, seventh and ninth arguments.
        effects[1] = new LevelConfig(24, 8, 8, 8, 1, 0, 65535, 3840, 40, 16383, false);
        effects[2] = new LevelConfig(12, 8, 32, 32, 4, 0, 8192, 4352, 0, 16383, false);
        effects[3] = new LevelConfig(24, 8, 8, 8, 1, 0, 8192, 4096, 56, 16383, false);
        // Differs from effect 3 only in the ninth argument.
        effects[4] = new LevelConfig(24, 8, 8, 8, 1, 0, 8192, 4096, 8, 16383, false);
        // Effects 5 and 6 differ only in the first argument and the final flag.
        effects[5] = new LevelConfig(5, 8, 15, 15, 1, 0, 0, 0, 64, 0, false);
        // Effects 6 to 8 loop.
        effects[6] = new LevelConfig(8, 8, 15, 15, 1, 0, 0, 0, 64, 0, true);
        effects[7] = new LevelConfig(8, 8, 15, 15, 1, 16384, 8192, 4224, 32, 4095, true);
        // Differs from effect 7 in the sign of the sixth argument and in the seventh.
        effects[8] = new LevelConfig(8, 8, 15, 15, 1, -16384, 12288, 4224, 32, 4095, true);
        // Differs from effect 2 only in the third, fourth and ninth arguments.
        effects[9] = new LevelConfig(12, 8, 4, 4, 4, 0, 8192, 4352, 48, 16383, false);
    }
}
