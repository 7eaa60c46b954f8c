package unnamed;

import jamdat.AirHockeyMIDlet;

public final class SpriteTable
{
	private int[] spriteIds = new int[12];

	public SpriteTable()
	{
		spriteIds[9 ] = Engine.instance.tables[1].findSpriteId(Engine.instance.text.mapSymbol('"'));
		spriteIds[5 ] = Engine.instance.tables[1].findSpriteId(Engine.instance.text.mapSymbol('\t'));
		spriteIds[1  ] = Engine.instance.tables[1].findSpriteId(Engine.instance.text.mapSymbol('\001'));
		spriteIds[2  ] = Engine.instance.tables[1].findSpriteId(Engine.instance.text.mapSymbol((char)(2 + AirHockeyMIDlet.getVariant())));
		spriteIds[7  ] = Engine.instance.tables[1].findSpriteId(Engine.instance.text.mapSymbol('\u000B'));
		spriteIds[8  ] = Engine.instance.tables[1].findSpriteId(Engine.instance.text.mapSymbol('\020'));
		spriteIds[6  ] = Engine.instance.tables[1].findSpriteId(Engine.instance.text.mapSymbol('\n'));
		spriteIds[11 ] = Engine.instance.tables[1].findSpriteId(Engine.instance.text.mapSymbol('\017'));
		spriteIds[4 ] = Engine.instance.tables[1].findSpriteId(Engine.instance.text.mapSymbol('\b'));
		spriteIds[3 ] = Engine.instance.tables[1].findSpriteId(Engine.instance.text.mapSymbol('\007'));
		spriteIds[10  ] = Engine.instance.tables[1].findSpriteId(Engine.instance.text.mapSymbol('!'));

		Draw.configure(getSprite(0), 20 << 16, 0);
		Draw.configure(getSprite(1), 20 << 16, 0);
		Draw.configure(getSprite(2), 20 << 16, 10 << 16);
		Draw.configure(getSprite(3), 20 << 16, 0);
		Draw.configure(getSprite(4), 20 << 16, 0);
		Draw.configure(getSprite(5), 20 << 16, 0);
		Draw.configure(getSprite(6), 20 << 16, 0);
		Draw.configure(getSprite(7), 20 << 16, 0);
		Draw.configure(getSprite(8), 20 << 16, 0);
		Draw.configure(getSprite(9), 20 << 16, 0);
		Draw.configure(getSprite(11), 20 << 16, 0);
	}

	public final GlyphFont getSprite(int i)
	{
		if(i<0 || i>=12)
			return null;
		return Engine.instance.tables[1].getSprite(spriteIds[i]);
	}
}
