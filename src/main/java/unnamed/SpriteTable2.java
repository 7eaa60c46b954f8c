/*
 * Adds four glyphs from the resources to sprite set 3 and maps the local ids 0 to 3 to the sprites
 * they became.
 */
package unnamed;

public final class SpriteTable2
{

    public SpriteTable2()
    {
        spriteIds = new int[4];
        spriteIds[0] = Game.instance.spriteSets[3].add(Game.instance.resources.getGlyph('\030'));
        spriteIds[1] = Game.instance.spriteSets[3].add(Game.instance.resources.getGlyph('\031'));
        spriteIds[2] = Game.instance.spriteSets[3].add(Game.instance.resources.getGlyph('\016'));
        spriteIds[3] = Game.instance.spriteSets[3].add(Game.instance.resources.getGlyph('\r'));
    }

    public final SpriteImage getSprite(int id)
    {
        // Any id outside 0 to 3 returns null.
        if(id >= 0 && id < 4)
            return Game.instance.spriteSets[3].get(spriteIds[id]);
        else
            return null;
    }

    private int spriteIds[];
}
