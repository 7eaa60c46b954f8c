/*
 * Runs one particle effect at a time over 32 preallocated slots. start resets the slots, loads the
 * effect's settings from LevelTable.effects and, for effects 0 and 1, computes an origin. Then
 * emit, respawnAtOrigin and followTarget spawn emitRate particles per call while emitBudget lasts.
 * update moves live particles and ends the effect when liveCount runs out, and render draws them
 * with FixedMath.toInt positions. setup must run first, because start and update read layout and
 * render reads sprite.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Pool of 32 particles.
 */
public final class ParticleEmitter
{
	/**
	 * Runs 7 down to 0 and then back up to 7, so over a lifetime effect 0 frames shrink toward
	 * baseFrame and then return.
	 */
	public static final int[] phaseTable = {
		7, 6, 5, 4, 3, 2, 1, 0, 0, 1, 2, 3, 4, 5, 6, 7
	};

	/**
	 * The constructor creates the slots once and they are reused after that; the active flag alone
	 * marks a slot as occupied.
	 */
	public PuckState[] particles = new PuckState[32];
	public boolean active;
	public boolean looping;
	/**
	 * Each non-looping emit subtracts emitRate, and emit stops once this is zero or less. The
	 * check comes before the subtraction, so budget 3 with rate 5 still spawns 5 and leaves -2.
	 */
	public int emitBudget;
	/**
	 * Comes from the effect settings rather than from counting slots. It drops on each expiry and
	 * on each overwrite in spawn, and update switches the emitter off when it reaches zero.
	 */
	public int liveCount;
	public int emitRate;
	public int accelY;
	public int effect;
	public int spread;
	public int damping;
	public int baseFrame;
	public int speedRange;
	public int lifeSpan;
	public int originX;
	public int originY;
	public SpriteImage sprite;
	public int layout;
	/**
	 * followTarget sets this for effects other than 2, 6 and 9, and render uses it as the drawing
	 * origin for effects 7 and 8.
	 */
	private Contact target;

	public ParticleEmitter()
	{
		for(int i = 0; i < 32; i++)
		{
			particles[i] = new PuckState();
		}
		sprite = null;
	}

	/**
	 * start passes layout to Placement.applyLayout; for effects 5 to 8, update uses it to choose
	 * the axis accelY acts on.
	 */
	public final void setup(SpriteImage sprite, int layout)
	{
		this.sprite = sprite;
		this.layout = layout;
		reset();
	}

	private void loadConfig(int effect)
	{
		this.effect = effect;
		lifeSpan = LevelTable.effects[effect].lifeSpan;
		emitBudget = LevelTable.effects[effect].emitBudget;
		liveCount = LevelTable.effects[effect].liveCount;
		emitRate = LevelTable.effects[effect].emitRate;
		accelY = LevelTable.effects[effect].accelY;
		spread = LevelTable.effects[effect].spread;
		damping = LevelTable.effects[effect].damping;
		baseFrame = LevelTable.effects[effect].baseFrame;
		speedRange = LevelTable.effects[effect].speedRange;
		looping = LevelTable.effects[effect].looping;
	}

	/**
	 * Only effects 0 and 1 compute a new origin from the entity. Other effects keep the previous
	 * origin.
	 */
	public final void start(int effect, Actor2 entity)
	{
		Placement cursor = new Placement();
		reset();
		loadConfig(effect);
		switch(effect)
		{
			case 0:
			case 1:
				{
					// A local Placement is seeded from the entity, moved to the entity's start
					// point and transformed by layout; its screen position becomes the origin.
					cursor.copyFrom(entity.placement);
					cursor.setPosition(entity.startX, entity.startY);
					cursor.applyLayout(layout);
					originX = cursor.screenPos.x;
					originY = cursor.screenPos.y;
					break;
				}
			default:
				break;
		}
		active = true;
	}

	public final void reset()
	{
		for(int i = 0; i < 32; i++)
			particles[i].active = false;

		active = false;
	}

	public final void respawnAtOrigin()
	{
		emit(originX, originY);
	}

	public final void followTarget(Contact puck)
	{
		if(active)
		{
			switch(effect)
			{
				case 2:
				case 6:
				// Effects 2, 6 and 9 emit at the puck's position. All other effects emit at (0,0) and
				// remember the puck.
				case 9:	emit(puck.placement.screenPos.x, puck.placement.screenPos.y);
					return;
				default:
					emit(0, 0);
					target = puck;
					break;
			}
		}
	}





	public final void emit(int x, int y)
	{
		if(active)
		{
			if (emitBudget<=0)
				return;
			if(!looping)
				emitBudget-=emitRate;
			for(int i = 0; i < emitRate; i++)
			{
				spawn(x, y);
			}
		}
	}

	/**
	 * Each live particle ages by one per call and expires when age reaches lifeSpan, so it lives
	 * lifeSpan calls and moves lifeSpan-1 times. accelY is added straight to position, not to
	 * velocity. The branches differ only in the frame formula and, for effects 5 to 8, in the axis
	 * and looping.
	 */
	public final void update()
	{
		if(active)
		{
			switch(effect)
			{
				case 0:
					for(int j = 0; j < 32; j++)
					{
						PuckState p;
						if((p=particles[j]).active)
						{
							p.age++;
							if(p.age>=lifeSpan)
							{
								p.active = false;
								liveCount--;
								if(liveCount<=0)
								{
									active = false;
								}
							}
							else
							{
								p.x += p.velX;
								p.y += p.velY;
								p.velX = FixedMath.damp(p.velX, damping);
								p.velY = FixedMath.damp(p.velY, damping);
								p.y += accelY;
								// Since age < lifeSpan, the index runs 0..15. Frames step from
								// baseFrame+7 down to baseFrame and back up. Example: lifeSpan 32,
								// age 8 gives index 4 and frame baseFrame+3.
								p.frame = baseFrame+phaseTable[(p.age*16)/lifeSpan];
							}
						}
					}
					break;
				case 1:
					for(int j = 0; j < 32; j++)
					{
						PuckState p;
						if((p=particles[j]).active)
						{
							p.age++;
							if(p.age>=lifeSpan)
							{
								p.active = false;
								liveCount--;
								if(liveCount<=0)
								{
									active = false;
								}
							}
							else
							{
								p.x += p.velX;
								p.y += p.velY;
								p.velX = FixedMath.damp(p.velX, damping);
								p.velY = FixedMath.damp(p.velY, damping);
								p.y += accelY;
								// Frames cycle through baseFrame..baseFrame+7 and repeat every 8
								// ages, whatever lifeSpan is.
								p.frame = baseFrame+(p.age&7);
							}
						}
					}
					break;
				case 2:
				case 3:
				case 4:
				case 9:
					for(int j = 0; j < 32; j++)
					{
						PuckState p;
						if((p=particles[j]).active)
						{
							p.age++;
							if(p.age>=lifeSpan)
							{
								p.active = false;
								liveCount--;
								if(liveCount<=0)
								{
									active = false;
								}
							}
							else
							{
								p.x += p.velX;
								p.y += p.velY;
								p.velX = FixedMath.damp(p.velX, damping);
								p.velY = FixedMath.damp(p.velY, damping);
								p.y += accelY;
								// Frames climb from baseFrame to baseFrame+7 across the life:
								// lifeSpan 16 at age 10 gives baseFrame+5.
								p.frame = baseFrame+(p.age*8)/lifeSpan;
							}
						}
					}
					break;
				case 5:
				case 6:
				case 7:
				case 8:
					for(int j = 0; j < 32; j++)
					{
						PuckState p;
						if((p=particles[j]).active)
						{
							p.age++;
							if(p.age>=lifeSpan)
							{
								p.active = false;
								liveCount--;
								// A looping emitter stays active with no live particles, so later
								// emit calls can fill it again.
								if(liveCount<=0 && !looping)
								{
									active = false;
								}
							}
							else
							{
								p.x += p.velX;
								p.y += p.velY;
								p.velX = FixedMath.damp(p.velX, damping);
								p.velY = FixedMath.damp(p.velY, damping);
								// Layout 0 applies the acceleration to the y position, and any other
								// layout applies it to the x position.
								if(layout == 0)
									p.y += accelY;
								else
									p.x += accelY;
								p.frame = baseFrame+(p.age*8)/lifeSpan;
							}
						}
					}
					break;
				default:
					break;
			}
		}
	}

	public final void render(Graphics g)
	{
		if(active)
		{
			switch(effect)
			{
				case 7:
				case 8:
					// Effects 7 and 8 draw relative to the puck stored by followTarget,
					// so followTarget must run before render.
					int ox = FixedMath.toInt(target.placement.screenPos.x);
					int oy = FixedMath.toInt(target.placement.screenPos.y);		
					for(int j = 0; j < 32; j++)
					{
						PuckState p;
						if((p=particles[j]).active)
						{
							// Particle positions here are offsets from the target puck.
							SpriteRenderer.draw(g, sprite, ox+FixedMath.toInt(p.x), oy+FixedMath.toInt(p.y), p.frame);
						}
					}
					break;
				default:
					for(int j = 0; j < 32; j++)
					{
						PuckState p;
						if((p=particles[j]).active)
						{
							SpriteRenderer.draw(g, sprite, FixedMath.toInt(p.x), FixedMath.toInt(p.y), p.frame);
						}
					}
					break;
			}
		}
	}


	/**
	 * The comparison is strict, so ties go to the lowest index: ages 3, 7, 7 with no free slot
	 * reuse slot 1. Overwriting a slot counts as an expiry, which is why liveCount is decremented.
	 */
	public final void spawn(int x, int y)
	{
		int maxAge = 0;
		int oldestIdx = -1;
		for(int i = 0; i < 32; i++)
		{
			// Uses the first free slot. If all 32 are busy, the oldest one is reused
			// unless looping. If every particle has age 0, nothing is spawned.
			if(!particles[i].active)	// Find inactive particle and initialize
			{
				initParticle(particles[i], x, y);
				oldestIdx = -1;
				break;
			}
			if(particles[i].age > maxAge)
			{
				maxAge = particles[i].age;
				oldestIdx = i;
			}
		}

		if(oldestIdx != -1 && !looping)
		{
			liveCount--;
			initParticle(particles[oldestIdx], x, y);
		}
	}


	/**
	 * Random values are masked with speedRange and spread, so both work as bit masks. Effects
	 * outside 0 to 9 set only active, age and position.
	 */
	public final void initParticle(PuckState particle, int x, int y)
	{
		particle.active = true;
		particle.age = 0;
		particle.x = x;
		particle.y = y;
		switch(effect)
		{
			case 0:
				particle.velX = 0;
				// This value is negated here but not in effect 1, so the two effects start moving
				// in opposite vertical directions.
				particle.velY = -(Game.instance.random.nextBounded(Integer.MAX_VALUE)&speedRange);
				int i = Game.instance.random.nextBounded(Integer.MAX_VALUE);
				particle.x += (i&spread)-(spread>>1);
				particle.frame = 0;
				break;
			case 1:
				particle.velX = 0;
				particle.velY = Game.instance.random.nextBounded(Integer.MAX_VALUE)&speedRange;
				i = Game.instance.random.nextBounded(Integer.MAX_VALUE);
				// Subtracts a second masked value taken from i shifted left 12 bits, so the
				// horizontal offset can range from -spread to spread.
				particle.x += (i&spread)-((i<<12)&spread);
				// Starts the particle 208>>3 = 26 rows, converted by fromInt, above the given y.
				particle.y -= FixedMath.fromInt(208)>>3;
				particle.frame = 0;
				break;
			case 2:
			case 3:
			case 4:
			case 9:
				// Subtracting half the mask centres the value near zero: speedRange 7 gives -3..4.
				particle.velX = (Game.instance.random.nextBounded(Integer.MAX_VALUE)&speedRange)-(speedRange>>1);
				particle.velY = (Game.instance.random.nextBounded(Integer.MAX_VALUE)&speedRange)-(speedRange>>1);
				int j = Game.instance.random.nextBounded(Integer.MAX_VALUE);
				particle.x += (j&spread)-(spread>>1);
				int k = Game.instance.random.nextBounded(Integer.MAX_VALUE);
				particle.y += (k&spread)-(spread>>1);
				break;
			case 5:
			case 6:
			case 7:
			case 8:
				particle.velX = (Game.instance.random.nextBounded(Integer.MAX_VALUE)&speedRange)-(speedRange>>1);
				particle.velY = (Game.instance.random.nextBounded(Integer.MAX_VALUE)&speedRange)-(speedRange>>1);
				int k2 = Game.instance.random.nextBounded(Integer.MAX_VALUE);
				particle.x += (k2&spread)-(spread>>1);
				int l = Game.instance.random.nextBounded(Integer.MAX_VALUE);
				particle.y += (l&spread)-(spread>>1);
				particle.frame = 0;
				break;
			default:
				break;
		}
	}
}
