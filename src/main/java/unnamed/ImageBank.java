package unnamed;

import jamdat.AirHockeyMIDlet;

public final class ImageBank
{
    private int[] imageIds						= null;

    public ImageBank()
    {
        imageIds = new int[12];

        imageIds[9]            = Game.getInstance().spriteBanks[1].addSprite(Game.getInstance().resources.get('!'));
        imageIds[5]            = Game.getInstance().spriteBanks[1].addSprite(Game.getInstance().resources.get('\t'));
        imageIds[1]            = Game.getInstance().spriteBanks[1].addSprite(Game.getInstance().resources.get('\u0001'));
        imageIds[7]            = Game.getInstance().spriteBanks[1].addSprite(Game.getInstance().resources.get('\u000b'));
        imageIds[2]            = Game.getInstance().spriteBanks[1].addSprite(Game.getInstance().resources.get((char)(2 + AirHockeyMIDlet.getVariant())));
        imageIds[8]            = Game.getInstance().spriteBanks[1].addSprite(Game.getInstance().resources.get('\u0010'));
        imageIds[6]            = Game.getInstance().spriteBanks[1].addSprite(Game.getInstance().resources.get('\n'));
        imageIds[11]           = Game.getInstance().spriteBanks[1].addSprite(Game.getInstance().resources.get('\u000f'));
        imageIds[4]            = Game.getInstance().spriteBanks[1].addSprite(Game.getInstance().resources.get('\b'));
        imageIds[3]            = Game.getInstance().spriteBanks[1].addSprite(Game.getInstance().resources.get('\u0007'));
        imageIds[10]           = Game.getInstance().spriteBanks[1].addSprite(Game.getInstance().resources.get(' '));

        ClipUtil.configure(getImage(0), 1310720, 0);
        ClipUtil.configure(getImage(1), 1310720, 0);
        ClipUtil.configure(getImage(2), 1310720, 655360);
        ClipUtil.configure(getImage(3), 1310720, 0);
        ClipUtil.configure(getImage(4), 1310720, 0);
        ClipUtil.configure(getImage(5), 1310720, 0);
        ClipUtil.configure(getImage(6), 1310720, 0);
        ClipUtil.configure(getImage(7), 1310720, 0);
        ClipUtil.configure(getImage(8), 1310720, 0);
        ClipUtil.configure(getImage(9), 1310720, 0);
        ClipUtil.configure(getImage(11), 1310720, 0);

    }

    public final SpriteImage getImage(int id)
    {
        if (id < 0 || id >= 12)
            return null;

        return Game.getInstance().spriteBanks[1].getSprite(imageIds[id]);
    }
}
