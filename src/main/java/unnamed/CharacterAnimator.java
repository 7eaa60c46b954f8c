package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Step ranges from 0 to 5 around the neutral step 3. Each state moves step by one every 60 units
 * of update time.
 */
public final class CharacterAnimator
extends Actor2
{
	public CharacterAnimator()
	{
		parts = new SpeedCurve[2];
		for (int i = 0; i < 2; i++)
			parts[i] = new SpeedCurve();

		reset2();
	}

	public final void start(int i, int j, int k, int facing, SpriteImage actor)
	{
		super.setup(i, j, k, 0, 0, 0, 0, 0, 0, facing, actor, null);

		delay = 0;
		reset2();
		switch (facing) {
		case 0: // '\0'
			// Facings 0 and 1 place the two parts mirrored in the first value. Any other facing
			// keeps the previous boxes.
			parts[0].setBox(-SpeedCurve.speedSteps[3] << 12, SpeedCurve.stepUnit + 1310720, SpeedCurve.stepUnit, 0);
			parts[1].setBox(SpeedCurve.speedSteps[3] << 12, SpeedCurve.stepUnit + 1310720, SpeedCurve.stepUnit, 1);
			break;

		case 1: // '\001'
			parts[0].setBox(-SpeedCurve.speedSteps[3] << 12, FixedMath.fromInt(0) - SpeedCurve.stepUnit, SpeedCurve.stepUnit, 0);
			parts[1].setBox(SpeedCurve.speedSteps[3] << 12, FixedMath.fromInt(0) - SpeedCurve.stepUnit, SpeedCurve.stepUnit, 1);
			break;
		}
		previousState = -1;
		state = -1;
		step = 3;
		parts[0].setStep(step);
		parts[1].setStep(step);
		// Because state was set to -1 first, previousState becomes -1 and update settles at step 3
		// before state 0 runs.
		setState(0);
	}

	public final void setState(int i)
	{
		previousState = state;
		state = i;
		// Every state change restarts the 60-unit wait.
		delay = 60;
		switch (state) {
		default:
			break;

		case 1: // '\001'
			returning = false;
			break;

		case 2: // '\002'
			returning = true;
			holdTicks = 33;
			break;

		case 3: // '\003'
			returning = true;
			break;
		}
	}

	public final void update(int i)
	{
		if ((super.flags & 0x1) == 1) {
			delay -= i;
			if (delay < 0)
				delay = 0;
			if (delay == 0) {
				// a state change first walks the step back to the neutral step 3
				if (previousState != state) {
					if (step == 3) {
						previousState = state;
					} else
					if (step > 3) {
						step--;
					} else {
						step++;
					}
				} else
				switch (state) {
				// State 1 goes down to step 0 and holds for 166 periods (166 * 60 = 9960 units).
				// It then climbs back to 3 and switches to state 0.
				case 1: // '\001'
					if (!returning) {
						switch (step) {
						case 0: // '\0'
							holdTicks--;
							if (holdTicks == 0)
								returning = true;
							break;

						case 1: // '\001'
							step--;
							holdTicks = 0xa6;
							break;

						case 2: // '\002'
						case 3: // '\003'
							step--;
							break;
						}
					} else {
						switch (step) {
						case 0: // '\0'
						case 1: // '\001'
						case 2: // '\002'
							step++;
							break;

						case 3: // '\003'
							setState(0);
							break;
						}
					}
					break;

				// State 2 swings between steps 0 and 5, holding 33 periods at each end, until
				// setState is called again.
				case 2: // '\002'
					if (returning) {
						switch (step) {
						case 4: // '\004'
							step++;
							holdTicks = 33;
							break;

						case 5: // '\005'
							holdTicks--;
							if (holdTicks == 0)
								returning = false;
							break;

						default:
							step++;
							break;
						}
					} else {
						switch (step) {
						case 0: // '\0'
							holdTicks--;
							if (holdTicks == 0)
								returning = true;
							break;

						case 1: // '\001'
							step--;
							holdTicks = 33;
							break;

						default:
							step--;
							break;
						}
					}
					break;

				// State 3 climbs to step 5, holds for 166 periods, returns to 3, then switches to
				// state 0.
				case 3: // '\003'
					if (returning) {
						switch (step) {
						case 3: // '\003'
							step++;
							break;

						case 4: // '\004'
							step++;
							holdTicks = 0xa6;
							break;

						case 5: // '\005'
							holdTicks--;
							if (holdTicks == 0)
								returning = false;
							break;
						}
					} else {
						switch (step) {
						case 3: // '\003'
							setState(0);
							break;

						case 4: // '\004'
						case 5: // '\005'
							step--;
							break;
						}
					}
					break;
				}
				delay = 60;
			}
			// The parts follow step on every update, even while waiting.
			parts[0].setStep(step);
			parts[1].setStep(step);
		}
	}

	public final void paint(SpriteImage actor, Graphics g)
	{
		if ((super.flags & 0x1) == 1)
			frameCache = super.sprite.drawFrameWithOverlay(g, actor, frameCache, 0, 0, step, 0);
	}

	/**
	 * sprite.drawFrameWithOverlay returns frameCache and takes it back on the next call. start and the
	 * constructor reset it to -1.
	 */
	public final void reset2()
	{
		frameCache = -1;
	}

	public final int getLeft()
	{
		return super.sprite.getDrawBottom(step, 0);
	}

	public final int getTop()
	{
		return super.sprite.getDrawTop(step, 0);
	}

	public final int getRight()
	{
		return super.sprite.getDrawLeft(step, 0);
	}

	public final int getBottom()
	{
		return super.sprite.getDrawRight(step, 0);
	}

	public SpeedCurve parts[];
	private int frameCache;
	private int state;
	private int previousState;
	private int step;
	private int holdTicks;
	private boolean returning;
	private int delay;
}
