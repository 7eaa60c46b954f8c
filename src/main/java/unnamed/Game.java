package unnamed;

import jamdat.AirHockeyMIDlet;

/**
 * The running game. It builds every part that the screens reach through Game.instance, in an
 * order where each part finds the ones it reads: the sprite catalog and banks before the tables
 * over them, the fonts before any text.
 */
public final class Game
{
    /** The running game. */
    public static Game instance = null;

    /** Screen states of the canvas: 0 the message screen, menuScreen the menu, matchScreen the match. */
    public int menuScreen = 1;
    public int matchScreen = 2;

    public MainCanvas stateMachine;
    /** Sprite banks: 0 menu icons, 1 modes 0 and 1, 2 mode 2, 3 fonts. */
    public TaskList[] spriteSets;
    public FontTable resources;
    public SoftKeyIcons icons;
    public SpriteTable2 sprites;
    public SpriteTable altSpriteBank;
    public ImageBank spriteBank;
    public TextRenderer font;
    public StringTable strings;
    public MenuPanel menu;
    public TextOverlay overlay;
    public GameOptions settings;
    public PlayerStats roster;
    public Statistics stats;
    public Selector selector;
    public AudioPlayer audio;
    public SoundBank soundBank;
    public RandomSource random;
    public GameScene session;

    /** The menu level the menu screen opens. */
    public int state;
    /** The match mode 0, 1 or 2. */
    public int mode;
    /** Go back into the paused match. */
    public boolean resumeMatch;
    public boolean paused;
    public boolean stopped;
    public boolean menuOpen;
    /** Set, the menu skips drawing its cells once. */
    public boolean skipMenuPaint;
    public boolean needsReset;

    public Game()
    {
        instance = this;
        random = new RandomSource();
        strings = new StringTable();
        resources = new FontTable();
        spriteSets = new TaskList[4];
        for (int i = 0; i < 4; i++)
            spriteSets[i] = new TaskList();
        icons = new SoftKeyIcons();
        spriteSets[0].loadAll();
        sprites = new SpriteTable2();
        font = new TextRenderer();
        font.initFonts();
        altSpriteBank = new SpriteTable();
        spriteBank = new ImageBank();
        settings = new GameOptions();
        settings.load();
        roster = new PlayerStats();
        roster.load();
        stats = new Statistics();
        selector = new Selector();
        audio = new AudioPlayer();
        soundBank = new SoundBank();
        menu = new MenuPanel();
        stateMachine = new MainCanvas();
    }

    public static Game getInstance()
    {
        return instance;
    }

    /** The program pauses itself; startApp, or a key that reaches the canvas, resumes it. */
    public final void pause()
    {
        paused = true;
        audio.stopAll();
        AirHockeyMIDlet.instance.notifyPaused();
    }

    /** The menu forgets its remembered cursors before a match. */
    public final void resetSelection()
    {
        menu.resetSlots();
    }

    /** Back at the main menu: a paused match is dropped and the menu tune starts again. */
    public final void resetForMainMenu()
    {
        needsReset = false;
        session = null;
        resumeMatch = false;
        if (settings.soundOn)
            enableSound();
    }

    /** The menu plays its tune on its next frame. */
    public final void enableSound()
    {
        menu.playMenuTune = true;
    }

    public final void disableSound()
    {
        audio.stopAll();
    }
}
