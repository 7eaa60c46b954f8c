package unnamed;

/** One particle effect's settings, a row of LevelTable. */
public final class LevelConfig
{
    public int lifeSpan;
    public int emitBudget;
    public int liveCount;
    public int emitRate;
    public int accelY;
    public int spread;
    public int damping;
    public int baseFrame;
    public int speedRange;
    public boolean looping;

    /** frames, 8 in every row, is the length of each effect's frame run, which ParticleEmitter fixes. */
    public LevelConfig(int lifeSpan, int frames, int emitBudget, int liveCount, int emitRate, int accelY,
            int spread, int damping, int baseFrame, int speedRange, boolean looping)
    {
        this.lifeSpan = lifeSpan;
        this.emitBudget = emitBudget;
        this.liveCount = liveCount;
        this.emitRate = emitRate;
        this.accelY = accelY;
        this.spread = spread;
        this.damping = damping;
        this.baseFrame = baseFrame;
        this.speedRange = speedRange;
        this.looping = looping;
    }
}
