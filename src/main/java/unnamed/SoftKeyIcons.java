package unnamed;

/** The menu sprites of sprite set 0: 0 the scroll arrows, 1 and 2 the backdrops a level's code picks. */
public final class SoftKeyIcons {

    private int[] glyphIndices;

    /**
     * The three glyph indices are looked up once, so sprite set 0 must already be loaded when this
     * is built.
     */
    public SoftKeyIcons() {
        this.glyphIndices = new int[3];
        this.glyphIndices[0] = Game.getInstance().spriteSets[0].add(
                Game.getInstance().resources.getGlyph((char) 0));
        this.glyphIndices[1] = Game.getInstance().spriteSets[0].add(
                Game.getInstance().resources.getGlyph('\f'));
        this.glyphIndices[2] = Game.getInstance().spriteSets[0].add(
                Game.getInstance().resources.getGlyph('\u001f'));
    }

    public final SpriteImage getGlyph(int slot) {
        // An out-of-range slot gives null rather than throwing.
        if (slot < 0 || slot >= 3) {
            return null;
        }
        return Game.getInstance().spriteSets[0].get(this.glyphIndices[slot]);
    }
}
