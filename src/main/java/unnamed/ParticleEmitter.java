package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Pool of 32 particles. In each Particle, y and dx hold the x and y position, dy and radius hold
 * the x and y velocity, and x holds the frame.
 */
public final class ParticleEmitter
{
	public static final int[] phaseTable = {
		7, 6, 5, 4, 3, 2, 1, 0, 0, 1, 2, 3, 4, 5, 6, 7
	};

	public PuckState[] particles = new PuckState[32];
	public boolean active;
	public boolean looping;
	public int emitBudget;
	public int liveCount;
	public int emitRate;
	public int accelY;
	public int mode;
	public int spread;
	public int damping;
	public int baseFrame;
	public int speedRange;
	public int lifeSpan;
	public int originX;
	public int originY;
	public SpriteImage sprite;
	public int axis;
	private Contact target;

	public ParticleEmitter()
	{
		for(int i = 0; i < 32; i++)
		{
			particles[i] = new PuckState();
		}
		sprite = null;
	}

	public final void setup(SpriteImage sprite, int axis)
	{
		this.sprite = sprite;
		this.axis = axis;
		reset();
	}

	private void loadConfig(int mode)
	{
		this.mode = mode;
		lifeSpan = LevelTable.levels[mode].lifeSpan;
		emitBudget = LevelTable.levels[mode].emitBudget;
		liveCount = LevelTable.levels[mode].liveCount;
		emitRate = LevelTable.levels[mode].emitRate;
		accelY = LevelTable.levels[mode].accelY;
		spread = LevelTable.levels[mode].spread;
		damping = LevelTable.levels[mode].damping;
		baseFrame = LevelTable.levels[mode].baseFrame;
		speedRange = LevelTable.levels[mode].speedRange;
		looping = LevelTable.levels[mode].looping;
	}

	/**
	 * Only modes 0 and 1 compute a new origin from the entity. Other modes keep the previous
	 * origin.
	 */
	public final void start(int mode, Actor2 entity)
	{
		Placement cursor = new Placement();
		reset();
		loadConfig(mode);
		switch(mode)
		{
			case 0:
			case 1:
				{
					cursor.copyFrom(entity.physics);
					cursor.setPosition(entity.startX, entity.startY);
					cursor.applyLayout(axis);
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

	public final void followTarget(Contact stage)
	{
		if(active)
		{
			switch(mode)
			{
				case 2:
				case 6:
				// Modes 2, 6 and 9 emit at the puck's position. All other modes emit at (0,0) and
				// remember the stage.
				case 9:	emit(stage.physics.screenPos.x, stage.physics.screenPos.y);
					return;
				default:
					emit(0, 0);
					target = stage;
					break;
			}
		}
	}





	public final void emit(int x, int y)
	{
		// The budget is checked before it is reduced, so one call can overshoot. Example: budget 3
		// and rate 2 emit 2 and leave 1, the next call emits 2 more and leaves -1, then emission
		// stops.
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

	public final void update()
	{
		if(active)
		{
			switch(mode)
			{
				case 0:
					for(int j = 0; j < 32; j++)
					{
						PuckState p;
						if((p=particles[j]).active)
						{
							p.lives++;
							if(p.lives>=lifeSpan)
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
								p.y += p.dy;
								p.dx += p.radius;
								p.dy = FixedMath.damp(p.dy, damping);
								p.radius = FixedMath.damp(p.radius, damping);
								p.dx += accelY;
								// Since lives < lifeSpan, the index runs 0..15. Frames step from
								// baseFrame+7 down to baseFrame and back up. Example: lifeSpan 32,
								// lives 8 gives index 4 and frame baseFrame+3.
								p.x = baseFrame+phaseTable[(p.lives*16)/lifeSpan];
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
							p.lives++;
							if(p.lives>=lifeSpan)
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
								p.y += p.dy;
								p.dx += p.radius;
								p.dy = FixedMath.damp(p.dy, damping);
								p.radius = FixedMath.damp(p.radius, damping);
								p.dx += accelY;
								// Cycles through 8 frames regardless of lifeSpan.
								p.x = baseFrame+(p.lives&7);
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
							p.lives++;
							if(p.lives>=lifeSpan)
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
								p.y += p.dy;
								p.dx += p.radius;
								p.dy = FixedMath.damp(p.dy, damping);
								p.radius = FixedMath.damp(p.radius, damping);
								p.dx += accelY;
								p.x = baseFrame+(p.lives*8)/lifeSpan;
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
							p.lives++;
							if(p.lives>=lifeSpan)
							{
								p.active = false;
								liveCount--;
								// A looping emitter stays active when its particles run out.
								if(liveCount<=0 && !looping)
								{
									active = false;
								}
							}
							else
							{
								p.y += p.dy;
								p.dx += p.radius;
								p.dy = FixedMath.damp(p.dy, damping);
								p.radius = FixedMath.damp(p.radius, damping);
								// Axis 0 applies the acceleration to the y position, and any other
								// axis applies it to the x position.
								if(axis == 0)
									p.dx += accelY;
								else
									p.y += accelY;
								p.x = baseFrame+(p.lives*8)/lifeSpan;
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
			switch(mode)
			{
				case 7:
				case 8:
					// Modes 7 and 8 draw relative to the puck of the stage stored by followTarget,
					// so followTarget must run before render.
					int ox = FixedMath.toInt(target.physics.screenPos.x);
					int oy = FixedMath.toInt(target.physics.screenPos.y);		
					for(int j = 0; j < 32; j++)
					{
						PuckState p;
						if((p=particles[j]).active)
						{
							SpriteRenderer.draw(g, sprite, ox+FixedMath.toInt(p.y), oy+FixedMath.toInt(p.dx), p.x);
						}
					}
					break;
				default:
					for(int j = 0; j < 32; j++)
					{
						PuckState p;
						if((p=particles[j]).active)
						{
							SpriteRenderer.draw(g, sprite, FixedMath.toInt(p.y), FixedMath.toInt(p.dx), p.x);
						}
					}
					break;
			}
		}
	}


	public final void spawn(int x, int y)
	{
		int maxLives = 0;
		int oldestIdx = -1;
		for(int i = 0; i < 32; i++)
		{
			// Uses the first free slot. If all 32 are busy, the one with the most lives is reused
			// unless looping. If every particle has zero lives, nothing is spawned.
			if(!particles[i].active)	// Find inactive particle and initialize
			{
				initParticle(particles[i], x, y);
				oldestIdx = -1;
				break;
			}
			if(particles[i].lives > maxLives)
			{
				maxLives = particles[i].lives;
				oldestIdx = i;
			}
		}

		if(oldestIdx != -1 && !looping)
		{
			liveCount--;
			initParticle(particles[oldestIdx], x, y);
		}
	}


	public final void initParticle(PuckState particle, int x, int y)
	{
		particle.active = true;
		particle.lives = 0;
		particle.y = x;
		particle.dx = y;
		switch(mode)
		{
			case 0:
				particle.dy = 0;
				// Masking with speedRange bounds the value to speedRange's bits. Negating it gives
				// a start velocity toward smaller y.
				particle.radius = -(Game.instance.random.nextBounded(Integer.MAX_VALUE)&speedRange);
				int i = Game.instance.random.nextBounded(Integer.MAX_VALUE);
				particle.y += (i&spread)-(spread>>1);
				particle.x = 0;
				break;
			case 1:
				particle.dy = 0;
				particle.radius = Game.instance.random.nextBounded(Integer.MAX_VALUE)&speedRange;
				i = Game.instance.random.nextBounded(Integer.MAX_VALUE);
				particle.y += (i&spread)-((i<<12)&spread);
				// Starts the particle 208>>3 = 26 rows, converted by fromInt, above the given y.
				particle.dx -= FixedMath.fromInt(208)>>3;
				particle.x = 0;
				break;
			case 2:
			case 3:
			case 4:
			case 9:
				// Subtracting half the mask centres the value. Example: speedRange 15 gives -7..8.
				particle.dy = (Game.instance.random.nextBounded(Integer.MAX_VALUE)&speedRange)-(speedRange>>1);
				particle.radius = (Game.instance.random.nextBounded(Integer.MAX_VALUE)&speedRange)-(speedRange>>1);
				int j = Game.instance.random.nextBounded(Integer.MAX_VALUE);
				particle.y += (j&spread)-(spread>>1);
				int k = Game.instance.random.nextBounded(Integer.MAX_VALUE);
				particle.dx += (k&spread)-(spread>>1);
				break;
			case 5:
			case 6:
			case 7:
			case 8:
				particle.dy = (Game.instance.random.nextBounded(Integer.MAX_VALUE)&speedRange)-(speedRange>>1);
				particle.radius = (Game.instance.random.nextBounded(Integer.MAX_VALUE)&speedRange)-(speedRange>>1);
				int k2 = Game.instance.random.nextBounded(Integer.MAX_VALUE);
				particle.y += (k2&spread)-(spread>>1);
				int l = Game.instance.random.nextBounded(Integer.MAX_VALUE);
				particle.dx += (l&spread)-(spread>>1);
				particle.x = 0;
				break;
			default:
				break;
		}
	}
}
