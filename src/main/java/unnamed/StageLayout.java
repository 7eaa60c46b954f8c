package unnamed;

import javax.microedition.lcdui.Graphics;

public final class StageLayout
{
	public StageLayout()
	{
		stage = null;
	}

	/**
	 * configureAll must run before the z overrides, or it would overwrite them. Left bumpers 2 and
	 * 3 get a fixed z, and right bumpers 0 and 1 get half their configured z.
	 */
	public final void init(SpriteImage actor, int i)
	{
		inf = 4064;
		frontPart.configureAll(CORNER_CONFIGS);
		leftPart.configureAll(CORNER_CONFIGS);
		rightPart.configureAll(CORNER_CONFIGS);
		leftPart.bumpers[2].position.z = 655360;
		leftPart.bumpers[3].position.z = 655360;
		rightPart.bumpers[0].position.z >>= 1;
		rightPart.bumpers[1].position.z >>= 1;
		stage = actor;
	}

	/**
	 * Call init first, because stage is null until then.
	 */
	public final void paint(Graphics g)
	{
		stage.drawFrameUnclipped(g, 0, 0, 0);
	}

	public int inf = 0;
	public BumperSet frontPart = new BumperSet();
	public BumperSet leftPart = new BumperSet();
	public BumperSet rightPart = new BumperSet();
	public SpriteImage stage;

	/**
	 * Rows 0/1 and 2/3 differ only in the sign of the first value.
	 */
	public static final int CORNER_CONFIGS[][] = {
		 {
			-393216, FixedMath.fromInt(128), 1310720
		}, {
			393216, FixedMath.fromInt(128), 1310720
		}, {
			393216, FixedMath.fromInt(128), FixedMath.fromInt(0)
		}, {
			-393216, FixedMath.fromInt(128), FixedMath.fromInt(0)
		}
	};

}
