package unnamed;

import jamdat.AirHockeyMIDlet;

public final class SpriteTable
{
	private int[] spriteIds = new int[12];

	public SpriteTable()
	{
		spriteIds[9 ] = Game.instance.spriteSets[1].add(Game.instance.resources.getGlyph('"'));
		spriteIds[5 ] = Game.instance.spriteSets[1].add(Game.instance.resources.getGlyph('\t'));
		spriteIds[1  ] = Game.instance.spriteSets[1].add(Game.instance.resources.getGlyph('\001'));
		spriteIds[2  ] = Game.instance.spriteSets[1].add(Game.instance.resources.getGlyph((char)(2 + AirHockeyMIDlet.getVariant())));
		spriteIds[7  ] = Game.instance.spriteSets[1].add(Game.instance.resources.getGlyph('\u000B'));
		spriteIds[8  ] = Game.instance.spriteSets[1].add(Game.instance.resources.getGlyph('\020'));
		spriteIds[6  ] = Game.instance.spriteSets[1].add(Game.instance.resources.getGlyph('\n'));
		spriteIds[11 ] = Game.instance.spriteSets[1].add(Game.instance.resources.getGlyph('\017'));
		spriteIds[4 ] = Game.instance.spriteSets[1].add(Game.instance.resources.getGlyph('\b'));
		spriteIds[3 ] = Game.instance.spriteSets[1].add(Game.instance.resources.getGlyph('\007'));
		spriteIds[10  ] = Game.instance.spriteSets[1].add(Game.instance.resources.getGlyph('!'));

		SpriteRenderer.configure(getSprite(0), 20 << 16, 0);
		SpriteRenderer.configure(getSprite(1), 20 << 16, 0);
		SpriteRenderer.configure(getSprite(2), 20 << 16, 10 << 16);
		SpriteRenderer.configure(getSprite(3), 20 << 16, 0);
		SpriteRenderer.configure(getSprite(4), 20 << 16, 0);
		SpriteRenderer.configure(getSprite(5), 20 << 16, 0);
		SpriteRenderer.configure(getSprite(6), 20 << 16, 0);
		SpriteRenderer.configure(getSprite(7), 20 << 16, 0);
		SpriteRenderer.configure(getSprite(8), 20 << 16, 0);
		SpriteRenderer.configure(getSprite(9), 20 << 16, 0);
		SpriteRenderer.configure(getSprite(11), 20 << 16, 0);
	}

	public final SpriteImage getSprite(int i)
	{
		if(i<0 || i>=12)
			return null;
		return Game.instance.spriteSets[1].get(spriteIds[i]);
	}
}
