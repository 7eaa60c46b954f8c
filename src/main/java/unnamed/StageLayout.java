package unnamed;

import javax.microedition.lcdui.Graphics;

public final class StageLayout
{
	public StageLayout()
	{
		table = null;
	}

	/**
	 * configureAll must run before the z overrides, or it would overwrite them. Bumpers 2 and 3
	 * of farBounds get a fixed z, and bumpers 0 and 1 of nearBounds get half their configured z.
	 */
	public final void init(SpriteImage tableSprite, int i)
	{
		inf = 4064;
		puckBounds.configureAll(CORNER_CONFIGS);
		farBounds.configureAll(CORNER_CONFIGS);
		nearBounds.configureAll(CORNER_CONFIGS);
		farBounds.bumpers[2].position.z = 655360;
		farBounds.bumpers[3].position.z = 655360;
		nearBounds.bumpers[0].position.z >>= 1;
		nearBounds.bumpers[1].position.z >>= 1;
		table = tableSprite;
	}

	/**
	 * Call init first, because table is null until then.
	 */
	public final void paint(Graphics g)
	{
		table.drawFrameUnclipped(g, 0, 0, 0);
	}

	public int inf = 0;
	public BumperSet puckBounds = new BumperSet();
	public BumperSet farBounds = new BumperSet();
	public BumperSet nearBounds = new BumperSet();
	public SpriteImage table;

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
