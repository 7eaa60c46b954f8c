package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A goal mouth and its two posts.
 * Step ranges from 0 to 5 around the neutral step 3. Each state moves step by one every 60 units
 * of update time.
 */
public final class CharacterAnimator
extends Actor2
{
	public CharacterAnimator()
	{
		posts = new SpeedCurve[2];
		for (int i = 0; i < 2; i++)
			posts[i] = new SpeedCurve();

		clearFrameCache();
	}

	public final void start(int flags, int x, int y, int end, SpriteImage sprite)
	{
		super.setup(flags, x, y, 0, 0, 0, 0, 0, 0, end, sprite, null);

		delay = 0;
		clearFrameCache();
		switch (end) {
		case 0:
			// Ends 0 (far) and 1 (near) place the two posts mirrored in x. Any other end
			// keeps the previous boxes.
			posts[0].setBox(-SpeedCurve.postOffsets[3] << 12, SpeedCurve.postRadius + 1310720, SpeedCurve.postRadius, 0);
			posts[1].setBox(SpeedCurve.postOffsets[3] << 12, SpeedCurve.postRadius + 1310720, SpeedCurve.postRadius, 1);
			break;

		case 1:
			posts[0].setBox(-SpeedCurve.postOffsets[3] << 12, FixedMath.fromInt(0) - SpeedCurve.postRadius, SpeedCurve.postRadius, 0);
			posts[1].setBox(SpeedCurve.postOffsets[3] << 12, FixedMath.fromInt(0) - SpeedCurve.postRadius, SpeedCurve.postRadius, 1);
			break;
		}
		previousState = -1;
		state = -1;
		step = 3;
		posts[0].setStep(step);
		posts[1].setStep(step);
		// Because state was set to -1 first, previousState becomes -1 and update settles at step 3
		// before state 0 runs.
		setState(0);
	}

	public final void setState(int newState)
	{
		previousState = state;
		state = newState;
		// Every state change restarts the 60-unit wait.
		delay = 60;
		switch (state) {
		default:
			break;

		case 1:
			returning = false;
			break;

		case 2:
			returning = true;
			holdTicks = 33;
			break;

		case 3:
			returning = true;
			break;
		}
	}

	public final void update(int dt)
	{
		if ((super.flags & 0x1) == 1) {
			delay -= dt;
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
				case 1:
					if (!returning) {
						switch (step) {
						case 0:
							holdTicks--;
							if (holdTicks == 0)
								returning = true;
							break;

						case 1:
							step--;
							holdTicks = 0xa6;
							break;

						case 2:
						case 3:
							step--;
							break;
						}
					} else {
						switch (step) {
						case 0:
						case 1:
						case 2:
							step++;
							break;

						case 3:
							setState(0);
							break;
						}
					}
					break;

				// State 2 swings between steps 0 and 5, holding 33 periods at each end, until
				// setState is called again.
				case 2:
					if (returning) {
						switch (step) {
						case 4:
							step++;
							holdTicks = 33;
							break;

						case 5:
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
						case 0:
							holdTicks--;
							if (holdTicks == 0)
								returning = true;
							break;

						case 1:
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
				case 3:
					if (returning) {
						switch (step) {
						case 3:
							step++;
							break;

						case 4:
							step++;
							holdTicks = 0xa6;
							break;

						case 5:
							holdTicks--;
							if (holdTicks == 0)
								returning = false;
							break;
						}
					} else {
						switch (step) {
						case 3:
							setState(0);
							break;

						case 4:
						case 5:
							step--;
							break;
						}
					}
					break;
				}
				delay = 60;
			}
			// The posts follow step on every update, even while waiting.
			posts[0].setStep(step);
			posts[1].setStep(step);
		}
	}

	public final void paint(SpriteImage table, Graphics g)
	{
		if ((super.flags & 0x1) == 1)
			frameCache = super.sprite.drawFrameWithOverlay(g, table, frameCache, 0, 0, step, 0);
	}

	/**
	 * drawFrameWithOverlay returns frameCache and takes it back on the next call. start and the
	 * constructor reset it to -1.
	 */
	public final void clearFrameCache()
	{
		frameCache = -1;
	}

	public final int getDrawBottom()
	{
		return super.sprite.getDrawBottom(step, 0);
	}

	public final int getDrawTop()
	{
		return super.sprite.getDrawTop(step, 0);
	}

	public final int getDrawLeft()
	{
		return super.sprite.getDrawLeft(step, 0);
	}

	public final int getDrawRight()
	{
		return super.sprite.getDrawRight(step, 0);
	}

	public SpeedCurve posts[];
	private int frameCache;
	private int state;
	private int previousState;
	private int step;
	private int holdTicks;
	private boolean returning;
	private int delay;
}
