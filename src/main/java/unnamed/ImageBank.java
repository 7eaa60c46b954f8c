package unnamed;

import jamdat.AirHockeyMIDlet;

public final class ImageBank
{
    private int[] imageIds						= null;

    public ImageBank()
    {
        imageIds = new int[12];

        imageIds[9]            = Game.getInstance().spriteSets[2].add(Game.getInstance().resources.getGlyph('!'));
        imageIds[5]            = Game.getInstance().spriteSets[2].add(Game.getInstance().resources.getGlyph('\t'));
        imageIds[1]            = Game.getInstance().spriteSets[2].add(Game.getInstance().resources.getGlyph('\u0001'));
        imageIds[7]            = Game.getInstance().spriteSets[2].add(Game.getInstance().resources.getGlyph('\u000b'));
        imageIds[2]            = Game.getInstance().spriteSets[2].add(Game.getInstance().resources.getGlyph((char)(2 + AirHockeyMIDlet.getVariant())));
        imageIds[8]            = Game.getInstance().spriteSets[2].add(Game.getInstance().resources.getGlyph('\u0010'));
        imageIds[6]            = Game.getInstance().spriteSets[2].add(Game.getInstance().resources.getGlyph('\n'));
        imageIds[11]           = Game.getInstance().spriteSets[2].add(Game.getInstance().resources.getGlyph('\u000f'));
        imageIds[4]            = Game.getInstance().spriteSets[2].add(Game.getInstance().resources.getGlyph('\b'));
        imageIds[3]            = Game.getInstance().spriteSets[2].add(Game.getInstance().resources.getGlyph('\u0007'));
        imageIds[10]           = Game.getInstance().spriteSets[2].add(Game.getInstance().resources.getGlyph(' '));

        SpriteRenderer.configure(getSprite(0), 1310720, 0);
        SpriteRenderer.configure(getSprite(1), 1310720, 0);
        SpriteRenderer.configure(getSprite(2), 1310720, 655360);
        SpriteRenderer.configure(getSprite(3), 1310720, 0);
        SpriteRenderer.configure(getSprite(4), 1310720, 0);
        SpriteRenderer.configure(getSprite(5), 1310720, 0);
        SpriteRenderer.configure(getSprite(6), 1310720, 0);
        SpriteRenderer.configure(getSprite(7), 1310720, 0);
        SpriteRenderer.configure(getSprite(8), 1310720, 0);
        SpriteRenderer.configure(getSprite(9), 1310720, 0);
        SpriteRenderer.configure(getSprite(11), 1310720, 0);

    }

    public final SpriteImage getSprite(int id)
    {
        if (id < 0 || id >= 12)
            return null;

        return Game.getInstance().spriteSets[2].get(imageIds[id]);
    }
}
