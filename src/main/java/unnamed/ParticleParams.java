package unnamed;

/**
 * Plain holder of particle emitter settings with public fields.
 */
public final class ParticleParams
{
	public int lifeSpan;
	public int budget;
	public int emitRate;
	public int accelY;
	public int mode;
	public int spread;
	public int damping;
}
