/*
 * Runs a menu screen laid out as a ring of GridCell objects, taken from MenuData by level index.
 * loadLevel builds one MenuItem per entry and fills the entry texts through refreshItems. It then
 * walks the ring to find the deepest row, the checkbox states, and any text dialog or text-input
 * panel. handleInput turns key flags into cursor moves along the cells' up, down, left and right
 * links, or into value steps, option toggles and commands; commands either leave a key in
 * pendingKey or set Game.instance.state after clear(). paint walks the same ring each frame and
 * places every cell by its row and style inside the window firstVisibleIndex..lastVisibleIndex. A
 * Slot per level index keeps the remembered cursor and the return level across level changes.
 */
package unnamed;

import jamdat.AirHockeyMIDlet;

import javax.microedition.lcdui.Graphics;

public final class MenuPanel
{
	/**
	 * Rebuilt by loadLevel from the text parts of a type 7 cell and handed to the TextOverlay it
	 * creates.
	 */
	public String desc;

	/**
	 * Draws the arrows and cursor bar, then visits each cell once by following next links from
	 * level.firstCell; it returns when the walk comes back to firstCell. The walk needs a closed
	 * ring, and entries must already match the level's entryCount.
	 */
	public final void paint(Graphics g, Level level, boolean keyHeld)
	{
		// Row pitch is one and a half line heights, the same value as lineH in initLayout. A line
		// height of 10 gives fheight 15 and offset 7.
		int fheight = (Game.instance.font.getLineHeight(fontId) + (Game.instance.font.getLineHeight(fontId) >> 1));
		int offset = fheight >> 1;
		g.setColor(0xff00ff);
		int cursorColor;
		Rect r = new Rect();
		Box b = new Box();
		// Disabled entries get red shades and enabled ones purple. The brighter shade is used
		// while keyHeld is set.
		if(!entries[cursor.entryIndex].enabled)
		{
			// keyHeld comes from the last handleInput call through the one-argument paint.
			if(keyHeld)
				cursorColor = 0xc00000;
			else
				cursorColor = 0x8c0000;
		}
		else
			if(keyHeld)
				cursorColor = 0x5900ff;
			else
				cursorColor = 0x31008c;
		// The phase stays in 0..4095. At 341 per frame it wraps after about 12 frames, since 12 *
		// 341 = 4092.
		arrowPhase += 341;
		arrowPhase = (arrowPhase & 4095);
		// vertical bob of the scroll arrows
		int arrowBob = FixedMath.sin(arrowPhase) >> 11;
		// If the flag is set, it is cleared and nothing beyond the backdrop is drawn on this call.
		if(Game.instance.skipMenuPaint)
		{
			// Clearing here makes the skip last for only this one call.
			Game.instance.skipMenuPaint = false;
		}
		else
		{
			SpriteImage arrows;
			// canScrollUpFlag and canScrollDownFlag are set by updateScroll. The up arrow bobs
			// with the phase and the down arrow against it.
			if (canScrollUpFlag)
			{
				arrows = Game.instance.icons.getGlyph(0);
				SpriteRenderer.draw(g, arrows, originX - arrows.getFrameWidth(0), originY + arrowBob, 0);
			}
			if (canScrollDownFlag)
			{
				arrows = Game.instance.icons.getGlyph(0);
				SpriteRenderer.draw(g, arrows, rightX - arrows.getFrameWidth(1), bottomY - arrowBob, 1);
			}
			// The bar is drawn only in list mode: no scroller, dialog or entry panel, not
			// scrollOnly, and only when the cursor row is inside the visible window.
			if(scroller == null && dialog == null && entryPanel == null && !this.level.scrollOnly)
			{
				if (cursor.row >= firstVisibleIndex
						&& cursor.row <= lastVisibleIndex)
				{
					SpriteRenderer.setClip(g, 0, 0, 175, 207);
					r.x = 0;
					// The bar is shifted up by offset/2, so the text, whose y has no such shift,
					// sits inside it. With topY 19, cursor row 2, firstVisibleIndex 0, fheight 15
					// and offset 7, this gives 19 + 48 + 30 - 3 = 94.
					r.y = (topY + 48) + (cursor.row - firstVisibleIndex) * fheight - offset / 2;
					r.width = 176;
					r.height = fheight;

					SpriteRenderer.fillRect(g, r, cursorColor);

					// Each edge gets two lines: white on the outer line and 5832959 (0x5900ff, the
					// held-key purple) on the line just inside it. The bottom pair is drawn at r.y
					// + height and one pixel above that.
					b.x1 = r.x;
					b.y1 = r.y;
					b.x2 = b.x1 + r.width;
					b.y2 = b.y1;
					SpriteRenderer.drawLine(g, b, 16777215);

					b.y1 = b.y1 + 1;
					b.y2 = b.y2 + 1;
					SpriteRenderer.drawLine(g, b, 5832959);

					b.y1 = r.y + r.height;
					b.y2 = b.y1;
					SpriteRenderer.drawLine(g, b, 16777215);

					b.y1 = b.y1 - 1;
					b.y2 = b.y2 - 1;
					SpriteRenderer.drawLine(g, b, 5832959);
				}
			}

			// These locals are reset for each cell, so no position, alignment or inversion carries
			// over to the next one.
			GridCell gcell = this.level.firstCell;
			int x = 0;
			int y = 0;
			int origX = 0;
			int align = 0;
			boolean drawFlag = true;
			boolean invert = false;
			String cellText = "<not set>";

			while(true)
			{
				// The flag is checked again before every cell, so setting it mid-walk stops the rest
				// of this frame's cells from drawing.
				if(Game.instance.skipMenuPaint)
				{
					Game.instance.skipMenuPaint = false;
					break;
				}
				y = 0;
				x = 0;
				origX = 0;
				align = 0;
				invert = false;
				drawFlag = true;
				cellText = "<not set>";

				// Types 1, 3 and 5 show the first part of their string-table text; types 2, 4, 6,
				// 9, 10 and 11 show the live entry text. Any other type keeps the "<not set>"
				// placeholder.
				switch(gcell.type)
				{
				case 1:
				case 3:
				case 5:
					cellText = Game.instance.strings.parts(gcell.stringId)[0];
					break;
				case 2:
				case 4:
				case 6:
				case 9:
				case 10:
				case 11:
					cellText = entries[gcell.entryIndex].text;
					break;
				default:
					break;
				}

				// Negative rows are fixed slots and are never scrolled: -3 sits bottom left, -2
				// bottom right and -1 top right, while -4 stays at 0,0 with align 0. Rows of 0 and
				// above are list rows and are drawn only inside the visible window.
				switch(gcell.row)
				{
				case -4:
					break;
				case -3:
					x = 0 + Game.instance.font.getSampleWidth(fontId) / 2;
					y = 206 - Game.instance.font.getLineHeight(fontId);
					align = 1;
					break;
				case -2:
					x = 176 - Game.instance.font.getSampleWidth(fontId) / 2;
					y = 206 - Game.instance.font.getLineHeight(fontId);
					align = 4;
					break;
				case -1:
					x = 175 - Game.instance.font.getSampleWidth(fontId) / 2;
					y = (14 - Game.instance.font.getLineHeight(fontId)) / 2 + 39;
					align = 4;
					break;
				default:
					if (gcell.row < firstVisibleIndex)
						drawFlag = false;
					else if (gcell.row > lastVisibleIndex)
						drawFlag = false;
					else
					{
						// Styles 4, 5 and 6 set invert and then fall through into 1, 2 and 3.
						// Within each pair the layout is the same and only the font index differs
						// (3 instead of 0). Styles 7 and 8 keep align 0.
						switch(gcell.style)
						{
							case 4:
								invert = true;
							case 1:
								switch(gcell.type)
								{
								case 3:
								case 4:
									origX = 0 + Game.instance.font.getSampleWidth(fontId) * 2;
									x = 0 + Game.instance.font.getSampleWidth(fontId) * 4;
									break;
								default:
									origX = 0;
									x = 0 + Game.instance.font.getSampleWidth(fontId) * 2;
									break;
								}
								align = 1;
								break;
							case 5:
								invert = true;
							case 2:
								switch(gcell.type)
								{
								case 3:
								case 4:
									x = 44 + Game.instance.font.getSampleWidth(fontId) * 2;
									origX = 44;
									align = 1;
									break;
								default:
									x = 88;
									align = 2;
									break;
								}
								break;
							case 6:
								invert = true;
							case 3:
								origX = 0;
								x = 175 - Game.instance.font.getSampleWidth(fontId) * 2;
								align = 4;
								break;
							case 7:
								origX = 88;
								x = 132;
								break;
							case 8:
								origX = 82;
								x = 88;
								break;
							default:
								x = 88;
								align = 2;
								break;
						}
						// The row's top follows the same formula as the cursor bar, just without
						// the offset/2 shift.
						y = topY + 48 + (gcell.row - firstVisibleIndex) * fheight;
					}
					break;
				}

				if (drawFlag)
				{
					switch(gcell.type)
					{
					case 1:
					case 2:
					case 5:
					case 6:
						// Types 1 and 5 also index entries by gcell.entryIndex, so those cells
						// need a valid entryIndex even though their text comes from the string
						// table.
						if(cellText != null)
						if(entries[gcell.entryIndex].visible)
						{
							if(invert)
								Game.instance.font.drawText(g, 3, cellText, x, y, align);
							else
								Game.instance.font.drawText(g, 0, cellText, x, y, align);
						}
						break;
					// The box's outer rectangle sits at origX. It is one sample width plus one
					// wide and one line high. The fill is inset by 2, then grown by 1: a sample
					// width of 8 and a line height of 10 give an outer 9x10 and an inner 6x7.
					case 3:
					case 4:
						g.setColor(0xffffff);
						Game.instance.font.drawText(g, 0, cellText, x, y, align);
						SpriteRenderer.setClip(g, 0, 0, 175, 207);
						r.x = origX - 1;
						r.y = y - 1;
						r.width = Game.instance.font.getSampleWidth(fontId) + 1;
						r.height = Game.instance.font.getLineHeight(fontId);
						SpriteRenderer.drawRect(g, r, 16777215);
						//fill in selectable indicator
						int fillBox = (entries[gcell.entryIndex].checked) ? 0xffffff : 0x3F3F3F;
						r.x = r.x + 2;
						r.y = r.y + 2;
						r.width = r.width - 4;
						r.height = r.height - 4;
						r.width = r.width + 1;
						r.height = r.height + 1;
						SpriteRenderer.fillRect(g, r, fillBox);
						break;
					case 7:
						dialog.paint(g);
						break;
					case 8:
					case 12:
						entryPanel.paint(g);
						break;
					// The label is right-aligned at origX, and the value is centred at x between
					// bracket marks. For language 2 with that exact label, the label moves 10
					// pixels right and the bracket string is narrower.
					case 9:
						if (entries[gcell.entryIndex].visible)
							if (AirHockeyMIDlet.getLanguage() == 2
									&& Game.instance.strings.parts(gcell.stringId)[0].equals("POTERI SPEC:"))
							{
								Game.instance.font.drawText(g, 0, Game.instance.strings.parts(gcell.stringId)[0], origX + 10, y, 4);
								Game.instance.font.drawText(g, 0, "<     >", x, y, 2);
								Game.instance.font.drawText(g, 0, cellText, x, y, 2);
							}
							else
							{
								Game.instance.font.drawText(g, 0, Game.instance.strings.parts(gcell.stringId)[0], origX, y, 4);
								Game.instance.font.drawText(g, 0, "<           >", x, y, 2);
								Game.instance.font.drawText(g, 0, cellText, x, y, 2);
							}
						break;
					// A null text is skipped for this type, while types 3, 4, 9 and 11 draw their
					// text without a null check.
					case 10:
						if(cellText == null)
							break;
						g.setColor(0xffffff);
						if(invert)
							Game.instance.font.drawText(g, 3, cellText, x, y, align);
						else
							Game.instance.font.drawText(g, 0, cellText, x, y, align);
						break;
					case 11:
						Game.instance.font.drawText(g, 0, Game.instance.strings.parts(gcell.stringId)[0], origX, y, 4);
						Game.instance.font.drawText(g, 0, cellText, x, y, 1);
						break;
					default:
						break;
					}
				}
				// The assignment both moves to the next cell and tests whether the ring has
				// closed.
				if((gcell = gcell.next) == this.level.firstCell)
					return;
			}
		}
	}

	/**
	 * Drops the per-level entries and panels. It runs before Game.instance.state is set in
	 * handleCommand, in activate and in the bNext path.
	 */
	public final void clear()
	{
		entries = null;
		scroller = null;
		dialog = null;
		entryPanel = null;
	}

	/**
	 * fontId only feeds font metrics here (line height and sample width); fontSpacing is the font
	 * passed to the TextOverlay.
	 */
	private int fontId;
	private boolean canScrollDownFlag;
	private boolean canScrollUpFlag;
	/**
	 * Both bounds are inclusive list rows. Scrolling always moves them together, so the window
	 * stays visibleItems rows tall.
	 */
	private int firstVisibleIndex, lastVisibleIndex;
	public boolean keyHeld;
	public MenuItem entries[];
	private TextOverlay dialog;
	private Dialog scroller;
	private Level level;

	/**
	 * Sets up the screen geometry, then loads the level. With a line height of 10: bottomY = 180,
	 * h = 143 - 20 - 4 = 119, lineH = 15, visibleItems = 7, and topY = (143 - 105) >> 1 = 19.
	 * Always returns true.
	 */
	public final boolean initLayout(int _levelIndex)
	{
		entryPanel = null;
		dialog = null;
		scroller = null;
		int fontHeight = Game.instance.font.getLineHeight(fontId);
		originX = 87;
		originY = 57;
		// rightX equals originX, so both arrows are placed relative to the same x, each offset by
		// its own frame width.
		rightX = originX;
		bottomY = 191 - fontHeight - 1;
		int h = 143 - (fontHeight << 1) - 4;
		int lineH = fontHeight + (fontHeight >> 1);
		visibleItems = h / lineH;
		// centre the visible rows in the 143 pixel list area
		topY = (143 - visibleItems * lineH) >> 1;
		loadLevel(_levelIndex);
		arrowPhase = 0;
		return true;
	}

	/**
	 * Switches to another level and rebuilds all per-level state. When the previous level's
	 * returnLevel equals the new index, this is a return trip and the links stay as they are.
	 * Otherwise the new level's returnLevel becomes the old level, or, when the old level is
	 * transient, the old level's own return level, so a back step skips it. On the first load
	 * levelIndex is -1 and this bookkeeping is skipped.
	 */
	public final boolean loadLevel(int levelIndex)
	{
		if(this.levelIndex != -1)
		{
			int oldLevel;
			//springboarding to a different level
			if((oldLevel = getSlot(this.levelIndex).returnLevel) != levelIndex)
			{
				if(MenuData.levels[this.levelIndex].isTransient)
					getSlot(levelIndex).returnLevel = oldLevel;
				else
					getSlot(levelIndex).returnLevel = this.levelIndex;
			}
		}
		// This must come before refreshItems, because refreshItems reads the cursor from the slot
		// of the field levelIndex, not from its argument.
		this.levelIndex = levelIndex;
		level = MenuData.levels[levelIndex];
		firstVisibleIndex = 0;
		lastVisibleIndex = visibleItems - 1;
		// A fresh entries array is made on every load, so texts and flags from the previous level
		// never leak into this one.
		entries = new MenuItem[level.entryCount];
		for(int i = 0; i < level.entryCount; i++)
		{
			entries[i] = new MenuItem();
		}
		refreshItems(this.levelIndex);

		// maxLines becomes the highest non-negative row. updateScroll and the down key use it as
		// the last row the window may reach.
		maxLines = 0;
		GridCell gcell = level.firstCell;
		do
		{
			if (gcell.row >= 0)
			{
				if(gcell.row > maxLines)
					maxLines = gcell.row;
			}

			switch(gcell.type)
			{
			case 3:
			case 4:
				// Checkbox state is read from the settings through getOption, but only for entries
				// that are both visible and enabled.
				if(entries[gcell.entryIndex].visible)
					if(entries[gcell.entryIndex].enabled)
					{
						entries[gcell.entryIndex].checked =
						getOption(this.levelIndex, gcell.entryIndex);
					}
				break;
			case 6:
				{
					char stringId;
					if(entries[gcell.entryIndex].text == "")
						if((stringId = gcell.stringId) != '\uffff')
						{
							entries[gcell.entryIndex].text = Game.instance.strings.parts(stringId)[0];
						}
				}
				break;
			case 7:
				{
					int align;
					int inset;
					if (gcell.style == 1)
					{
						align = 1;
						inset = Game.instance.font.getSampleWidth(fontSpacing);
					}
					else
					{
						align = 2;
						inset = 0;
					}
					desc = "";
					char textId;
					// 'C' takes the help text for the cell that opened this level
					if(gcell.stringId == 'C')
						textId = MenuData.helpTexts[getSlot(getSlot(this.levelIndex).returnLevel).cursor.row];
					else
						textId = gcell.stringId;

					String[] lines = Game.instance.strings.parts(textId);
					for(int z = 0; z < lines.length; z++)
					{
						// For this one text, the app version property is inserted just before the
						// second part.
						if (gcell.stringId == '\u008d' && z == 1)
						{
							desc += AirHockeyMIDlet.instance.getAppProperty("MIDlet-Version");
						}

						desc += lines[z];
					}
					dialog = new TextOverlay();
					// The dialog covers y 48 to 191 and is inset on the left when style
					// is 1.
					dialog.show(inset, 48, 176 - inset, 143, desc, fontSpacing, align, null, null, false);
				}
				break;
			case 8:
			case 12:
				{
					// The panel is created for both types, and the last argument to open is true
					// only for type 8.
					entryPanel = new TextInput();
					entryPanel.open(0, 48, 175, 143, gcell.type == 8);
				}
				break;
			default:
				break;
			}
		}
		while((gcell = gcell.next) != level.firstCell);

		// Each updateScroll call moves the window by one row, so this keeps calling it until the
		// restored cursor row becomes visible.
		while (cursor.row < firstVisibleIndex
				|| cursor.row > lastVisibleIndex)
			updateScroll();

		return true;
	}

	/**
	 * Outside scrollOnly levels, moves the window by one row toward the cursor. In every level it
	 * recomputes the arrow flags: up when rows above are hidden, and down when lastVisibleIndex is
	 * below maxLines.
	 */
	public final void updateScroll()
	{
		if(!level.scrollOnly)
			if (cursor.row < firstVisibleIndex)
			{
				firstVisibleIndex--;
				lastVisibleIndex--;
			}
			else if (cursor.row > lastVisibleIndex)
			{
				firstVisibleIndex++;
				lastVisibleIndex++;
			}
		canScrollUpFlag = firstVisibleIndex > 0;
		canScrollDownFlag = lastVisibleIndex < maxLines;
	}

	/**
	 * Walks left links and stops at the first cell whose entry is visible. It gives up on a null
	 * link, or when the walk returns to cursor.left after going round the ring. If no visible cell
	 * is found, the cursor does not move.
	 */
	public final void selectPrev()
	{
		GridCell ml = cursor.left;

		while (ml != null)
		{
			if (entries[ml.entryIndex].visible)
			{
				cursor = ml;
				return;
			}
			if ((ml = ml.left) == cursor.left)
				break;
		}
	}

	/**
	 * Mirrors selectPrev but uses the right links.
	 */
	public final void selectNext()
	{
		GridCell ml = cursor.right;

		while (ml != null)
		{
			if (entries[ml.entryIndex].visible)
			{
				cursor = ml;
				return;
			}
			if ((ml = ml.right) == cursor.right)
				break;
		}
	}

	private int maxLines;
	private int visibleItems;
	private GridCell cursor;
	private int fontSpacing;
	public char pendingKey;
	public int levelIndex;
	/**
	 * volatile, so a write made on another thread is seen when handleInput next checks the flag.
	 */
	public volatile boolean playMenuTune = false;

	/**
	 * Makes 38 slots, one for each level index 0..37; getSlot and resetSlots rely on that count.
	 */
	public MenuPanel()
	{
		fontId = 0;
		fontSpacing = 5;
		slots = new Slot[38];
		for (int i = 0; i < 38; ++i)
			slots[i] = new Slot();
		entryPanel = null;
		pendingKey = (char)-1;
		level = null;
		cursor = null;
		entries = null;
		scroller = null;
		dialog = null;
		entryPanel = null;
		resetSlots();
		keyHeld = false;
		levelIndex = -1;
		playMenuTune = false;
	}

	private int arrowPhase;
	private TextInput entryPanel;
	private int topY;
	private int rightX;
	private int bottomY;
	private int originX, originY;
	private Slot slots[];

	/**
	 * There is no range check. An index outside 0..37 throws ArrayIndexOutOfBoundsException.
	 */
	public final Slot getSlot(int screen)
	{
		return slots[screen];
	}

	public final void resetSlots()
	{
		for(int i = 0; i < 38; i++)
			getSlot(i).reset();
	}

	public final int getLevelCode()
	{
		return level.code;
	}

	/**
	 * The backdrop glyph is chosen by the current level's code, so the level must be loaded before
	 * this runs.
	 */
	public final void paintBackdrop(Graphics g)
	{
			SpriteRenderer.reset(g);
			g.setColor(0x173fb8);
			g.fillRect(0, 51, 176, 208);
			g.setColor(0x000000);
			g.fillRect(0, 39, 176, 12);
			g.fillRect(0, 196, 176, 208);
	// Any exception from the sprite lookup or paint is caught, so the backdrop colours still show.
	try {	SpriteImage backdrop = Game.instance.icons.getGlyph(getLevelCode());
			backdrop.drawFrameUnclipped(g, 0, 0, 0);
		} catch(Exception e){System.out.println("throwing null pointer over heeeeeeeeeer");}
	}

	/*
	 * Toggles an option and returns its new state.
	 */
	public final boolean toggleOption(int levelID, int index, boolean b)
	{
		// Writes the negated value of b to the setting, saves the settings and returns the new
		// state; for example, b true gives false. Level 3 switches sound on or off in the game,
		// while levels 6 to 8 play sound 10 or stop the audio. Any unlisted level or index returns
		// b unchanged and saves nothing.
		switch (levelID)
		{
			case 3:
				switch (index)
				{
					case 1:
						Game.instance.settings.soundOn = !b;
						if (Game.instance.settings.soundOn)
						{
							Game.instance.enableSound();
						}
						else
						{
							Game.instance.disableSound();
						}
						Game.instance.settings.save();
						return !b;
					case 2:
						Game.instance.settings.musicOn = !b;
						Game.instance.settings.save();
						return !b;
					case 3:
						Game.instance.settings.vibrateOn = !b;
						Game.instance.settings.save();
						return Game.instance.settings.vibrateOn;
				}
				break;
			case 6:
			case 7:
			case 8:
				switch (index)
				{
					case 1:
						Game.instance.settings.soundOn = !b;
						if (Game.instance.settings.soundOn)
						{
							Game.instance.soundBank.playSound(10, false);
						}
						else
						{
							Game.instance.audio.stop();
						}
						Game.instance.settings.save();
						return !b;
					case 2:
						Game.instance.settings.musicOn = !b;
						Game.instance.settings.save();
						return !b;
				}
				break;
			default:
				return b;
		}

		return b;
	}

	/*
	 * Returns the value of an option.
	 */
	public final boolean getOption(int levelID, int index)
	{
		// Reads the same level and index pairs that toggleOption writes. Every other pair reads as
		// false.
		switch (levelID)
		{
			case 3:
				switch (index)
				{
					case 1:
						return Game.instance.settings.soundOn;
					case 2:
						return Game.instance.settings.musicOn;
					case 3:
						return Game.instance.settings.vibrateOn;
				}
				break;
			case 6:
			case 7:
			case 8:
				switch (index)
				{
					case 1:
						return Game.instance.settings.soundOn;
					case 2:
						return Game.instance.settings.musicOn;
				}
				break;
			default:
				return false;
		}

		return false;
	}

	/*
	 * Returns the label of a computer level.
	 */
	private String getLevelLabel(int code)
	{
		// Codes 0, 1 and 2 each map to one string; any other code gives an empty label.
		final StringTable stdLangRef = Game.instance.strings;
		String label = "";

		switch (code)
		{
			case 0:
				label = stdLangRef.parts('\u001d')[0];
				break;
			case 1:
				label = stdLangRef.parts('\u001e')[0];
				break;
			case 2:
				label = stdLangRef.parts('\u001f')[0];
				break;
		}

		return label;
	}

	/*
	 * Steps the value of the item at the given level and index by delta and updates the
	 * entry texts that show it. Returns the new value, or -1.
	 */
	public final int adjustValue(int levelID, int index, int delta)
	{
		// Only levels 13, 28 and 34 react. For the two bonus toggles, delta is ignored and the
		// result is 1 or 0. The text updates for those toggles go to Game.instance.menu.entries
		// rather than to this.entries.
		switch (levelID)
		{
			case 13:
				switch (index)
				{
					case 4:
						{
							int tempValue = Game.instance.settings.browsedPlayer + delta;
							// The mask wraps the browsed player to 0..7. Stepping -1 from 0 gives 7.
							tempValue &= 7;
							Game.instance.settings.browsedPlayer = tempValue;

							// these rely on the browsed player
							Game.instance.stats.load(Game.instance.roster.players[tempValue].counters);
							// The browsed player's counters must be loaded into stats before
							// showWinsAndLosses reads them.
							Game.instance.roster.fillPlayerSlot(entries, tempValue, 4, 3, 2, 0, 1);
							Game.instance.stats.showWinsAndLosses(entries, tempValue, 3);

							return tempValue;
						}
				}
				break;
			case 28:
				switch (index)
				{
					case 1:
						Game.instance.settings.quickMatchBonus = !Game.instance.settings.quickMatchBonus;
						Game.instance.settings.save();
						if (Game.instance.settings.quickMatchBonus)
						{
							Game.instance.menu.entries[1].text = Game.instance.strings.parts('G')[0];
							return 1;
						}
						Game.instance.menu.entries[1].text = Game.instance.strings.parts('F')[0];
						return 0;
					case 2:
						// the computer's level in a quick match
						int tempValue = Game.instance.settings.quickMatchLevel + delta;

						// quickMatchLevel wraps within 0..2. -1 becomes 2 and 3 becomes 0.
						if (tempValue < 0)
						{
							tempValue = 2;
						}
						else if (tempValue > 2)
						{
							tempValue = 0;
						}

						Game.instance.settings.quickMatchLevel = tempValue;
						Game.instance.settings.save();

						entries[index].text = getLevelLabel(tempValue);

						return Game.instance.settings.quickMatchLevel;
				}
				break;
			case 34:
				switch (index)
				{
					case 1:
						Game.instance.settings.twoPlayerBonus = !Game.instance.settings.twoPlayerBonus;
						Game.instance.settings.save();
						if (Game.instance.settings.twoPlayerBonus)
						{
							Game.instance.menu.entries[1].text = Game.instance.strings.parts('G')[0];
							return 1;
						}
						Game.instance.menu.entries[1].text = Game.instance.strings.parts('F')[0];
						return 0;
				}
				break;
		}

		return -1;
	}

	/**
	 * Fills the per-level entry texts and, for some levels, sets the slot's default cursor. It
	 * then takes the cursor from the slot, falling back to the first cell. Levels without a case
	 * keep the texts the new MenuItems start with.
	 */
	public final void refreshItems(int _levelIndex)
	{
		final StringTable stdLangRef = Game.instance.strings;
		switch (_levelIndex)
		{
			case 4:
			{
				// Shows the text of the cell that was remembered in the slot of the level this one
				// returns to.
				char stringId = getSlot(getSlot(levelIndex).returnLevel).cursor.stringId;
				entries[0].text = stdLangRef.parts(stringId)[0];
			}
				break;
			case 10:
			case 32:
			{
				if (_levelIndex == 10)
				{
					entries[0].text = stdLangRef.parts('\u0081')[0];
				}
				else
				{
					entries[0].text = stdLangRef.parts('\u00f0')[0];
				}

				Game.instance.roster.fillNames(this.entries, 1);

				//set cursor
				GridCell gridCell = MenuData.playerListCursor;

				int playerIndex = Game.instance.settings.playerIndex;

				// Advances playerIndex steps along the next links from playerListCursor.
				for (int i = 0; i < playerIndex; ++i)
				{
					gridCell = gridCell.next;
				}
				// The cursor lands on the current player's row. This assumes the list holds at
				// least playerIndex cells after playerListCursor.
				getSlot(levelIndex).cursor = gridCell;
			}
				break;
			case 11:
				getSlot(11).cursor = MenuData.detailsCursor;
				Game.instance.roster.fillDetails(this.entries, Game.instance.settings.playerIndex, 1, 2);
				break;
			case 12:
				getSlot(12).cursor = MenuData.statsCursor;
				Game.instance.stats.load(Game.instance.roster.players[Game.instance.settings.playerIndex].counters);
				Game.instance.stats.showPage(this.entries, Game.instance.settings.playerIndex, 1, 2);
				entries[17].text = stdLangRef.parts('\u00ed')[0];
				break;
			case 13:
				// A player marked dirty is deleted before the stats and slot texts are loaded for
				// that index.
				if (Game.instance.roster.players[Game.instance.settings.browsedPlayer].dirty)
				{
					Game.instance.roster.deletePlayer(Game.instance.settings.browsedPlayer);
				}
				getSlot(13).cursor = MenuData.playersCursor;
				Game.instance.stats.load(Game.instance.roster.players[Game.instance.settings.browsedPlayer].counters);
				Game.instance.roster.fillPlayerSlot(this.entries, Game.instance.settings.browsedPlayer, 4, 3, 2, 0, 1);
				Game.instance.stats.showWinsAndLosses(this.entries, Game.instance.settings.browsedPlayer, 3);
				break;
			case 14:
				getSlot(14).cursor = MenuData.rankingCursor;
				Game.instance.roster.sortRanking();
				Game.instance.roster.fillRanking(this.entries, 1, 2);
				break;
			case 15:
				getSlot(15).cursor = MenuData.detailsCursor;
				Game.instance.roster.fillDetails(this.entries, Game.instance.settings.browsedPlayer, 1, 2);
				break;
			case 16:
				getSlot(16).cursor = MenuData.statsCursor;
				Game.instance.stats.load(Game.instance.roster.players[Game.instance.settings.browsedPlayer].counters);
				Game.instance.stats.showPage(this.entries, Game.instance.settings.browsedPlayer, 1, 2);
				entries[17].text = stdLangRef.parts('\u00ef')[0];
				break;
			case 17:
				entries[1].text = stdLangRef.parts('\u00bc')[0];
				entries[2].text = stdLangRef.parts('\u00bd')[0];
				break;
			case 18:
				entries[1].text = stdLangRef.parts('\u00b8')[0];
				entries[2].text = stdLangRef.parts('\u00b9')[0];
				break;
			case 19:
				getSlot(19).cursor = MenuData.playAgainCursor;
				entries[1].text = stdLangRef.parts('\u00ba')[0];
				entries[2].text = stdLangRef.parts('\u00bb')[0];
				break;
			case 20:
				entries[1].text = stdLangRef.parts('\u00be')[0];
				break;
			case 21:
			{
				// The player's name is placed between the first two parts of the same string.
				String msg = stdLangRef.parts('\u0093')[0] + Game.instance.roster.players[Game.instance.settings.browsedPlayer].name + stdLangRef.parts('\u0093')[1];

				entries[1].text = stdLangRef.parts('\u0092')[0];
				entries[2].text = msg;
			}
				break;
			case 22:
				entries[1].text = stdLangRef.parts('\u0092')[0];
				entries[2].text = stdLangRef.parts('\u0094')[0];
				break;
			case 23:
				entries[1].text = stdLangRef.parts('<')[0];
				entries[2].text = stdLangRef.parts('=')[0];
				break;
			case 28:
				if (Game.instance.settings.quickMatchBonus)
				{
					Game.instance.menu.entries[1].text = stdLangRef.parts('G')[0];
				}
				else
				{
					Game.instance.menu.entries[1].text = stdLangRef.parts('F')[0];
				}

				Game.instance.menu.entries[2].text = getLevelLabel(Game.instance.settings.quickMatchLevel);
				break;
			case 29:
				if (Game.instance.roster.hasTakenSlot())
				{
					getSlot(29).cursor = MenuData.continueCursor;
				}
				else
				{
					getSlot(29).cursor = MenuData.newPlayerCursor;
				}
				break;
			case 30:
				Game.instance.menu.entries[1].text = stdLangRef.parts('\u00f6')[0];
				Game.instance.menu.entries[2].text = stdLangRef.parts('\u00f7')[0];
				break;
			case 34:
				if (Game.instance.settings.twoPlayerBonus)
				{
					Game.instance.menu.entries[1].text = stdLangRef.parts('G')[0];
				}
				else
				{
					Game.instance.menu.entries[1].text = stdLangRef.parts('F')[0];
				}
				break;
			case 36:
				getSlot(36).cursor = MenuData.statsCursor;
				Game.instance.stats.load(Game.instance.roster.players[Game.instance.settings.playerIndex].counters);
				Game.instance.stats.showPage(this.entries, Game.instance.settings.playerIndex, 1, 2);
				entries[17].text = stdLangRef.parts('\u00ef')[0];
				break;
			case 37:
				Game.instance.menu.entries[0].text = stdLangRef.parts('\u0129')[0];
				Game.instance.menu.entries[1].text = stdLangRef.parts('\u0127')[0];
				Game.instance.menu.entries[2].text = stdLangRef.parts('\u0128')[0];
				break;
			default:
				break;
		}

		//set cursor
		cursor = getSlot(levelIndex).cursor;
		if (cursor == null)
		{
			// put the cursor at the beginning of the menu
			cursor = level.firstCell;
		}
	}

	/**
	 * Processes one frame of input. It returns -2 after a level change, -66 when pendingKey holds
	 * a key, and -1 otherwise. The steps run in order: dialog, entry panel, up, down, right, left,
	 * fire, next, last. Fire, next and last each return, so at most one of them acts per call.
	 */
	public final int handleInput(int deltaTime,
			boolean keyHeld,
			boolean bUp,
			boolean bDown,
			boolean bLeft,
			boolean bRight,
			boolean bFire,
			boolean bNext,
			boolean bLast,
			int keysPressed)
	{
		// The sound plays once per set of playMenuTune, and the flag is cleared here.
		if(playMenuTune)
		{
			Game.instance.soundBank.playSound(3, true);
			playMenuTune = false;
		}
		boolean nextEnable = true;
		// The window is realigned to the cursor before any input is applied, so a cursor moved on
		// the last call is scrolled into view here.
		updateScroll();
		this.keyHeld = keyHeld;
		boolean clearPressed = false;
		// the CLEAR key counts as "next" unless the entry panel still has text
		if(entryPanel == null)
			clearPressed = (keysPressed & 8388608) != 0;
		else if(entryPanel.text.length() == 0)
			clearPressed = (keysPressed & 8388608) != 0;
		if(clearPressed)
		{
			bNext = true;
		}
		if (dialog != null)
		{
			dialog.handleInput(deltaTime, bUp, bDown, bFire, bNext, bLast);
		}
		if (entryPanel != null)
		{
			//eat the next if we are remaining in the dialog
			if(entryPanel.text.length() > 0 && bNext)
				nextEnable = false;
			boolean accepted = entryPanel.handleKey(deltaTime, keysPressed);
			// An accepted entry ends the frame with -2. On level 9 it also sets state 31, and
			// clear() is not called on this path.
			if (accepted)
			{
				switch(Game.instance.menu.levelIndex)
				{
					case 9:
						Game.instance.state = 31;
						break;
				}
				return -2;
			}
			// While an entry panel is open, bLast returns here before any cursor movement.
			if (bLast)
				return -1;
		}

		GridCell candidate;

		if (bUp)
		{
			if (level.scrollOnly)
			{
				if (firstVisibleIndex > 0)
				{
					firstVisibleIndex--;
					lastVisibleIndex--;
				}
			}
			else
			{
				if (scroller == null)
				{
					// Walks up links and skips hidden entries. A null link scrolls the window up
					// one row, which can reveal rows above the first selectable cell. The loop
					// stops after going round the ring back to cursor.up.
					candidate = cursor.up;
					do
					{
						if (candidate == null)
						{
							if (firstVisibleIndex > 0)
							{
								firstVisibleIndex--;
								lastVisibleIndex--;
							}
							break;
						}
						if (entries[candidate.entryIndex].visible)
						{
							cursor = candidate;
							break;
						}
						candidate = candidate.up;
					}
					while (candidate != cursor.up);
				}
				else
					scroller.scrollUp();
			}
		}
		if (bDown)
		{
			if (level.scrollOnly)
			{
				if (lastVisibleIndex < maxLines)
				{
					firstVisibleIndex++;
					lastVisibleIndex++;
				}
			}
			else
			{
				if (scroller == null)
				{
					// A null link only stops the walk. The window catches up with the cursor
					// through updateScroll on the next call.
					candidate = cursor.down;
					do
					{
						if (candidate == null)
							break;
						if (entries[candidate.entryIndex].visible)
						{
							cursor = candidate;
							break;
						}
					}
					while ((candidate = candidate.down) != cursor.down);
				}
				else
					scroller.scrollDown();
			}
		}
		if (bRight)
		{
			// Value cells of type 9 and 10 step by +1 or -1; every other type moves the cursor
			// sideways.
			switch(cursor.type)
			{
			case 9:
			case 10:
				if (entries[cursor.entryIndex].visible)
				{
					if(entries[cursor.entryIndex].enabled)
						adjustValue(levelIndex, cursor.entryIndex, 1);
				}
			break;
			default:
				selectNext();
				break;
			}
		}
		if (bLeft)
		{
			switch(cursor.type)
			{
			case 9:
			case 10:
				if (entries[cursor.entryIndex].visible)
				{
					if(entries[cursor.entryIndex].enabled)
						adjustValue(levelIndex, cursor.entryIndex, -1);
				}
			break;
			default:
				selectPrev();
				break;
			}
		}
		// Fire returns at once, so bNext and bLast are ignored on the same call. Level 20 and
		// scrollOnly levels use the left soft key's cell.
		if (bFire)
		{
			if(!level.scrollOnly && Game.instance.menu.levelIndex != 20)
			{
				return activate();
			}
			return activateLeftSoftKey();
		}
		if (nextEnable && bNext)
		{
			// A non-negative target jumps straight to that state; any other target is handled as a
			// command with the level's back target.
			if (level.nextCell.target >= 0)
			{
				clear();
				Game.instance.state = level.nextCell.target;
				return -2;
			}
			else
				return handleCommand(level.nextCell.stringId, level.backTarget);
		}
		if(bLast)
		{
			// The row -3 cell takes precedence. Only when it does nothing does bLast act like fire.
			int result = activateLeftSoftKey();
			if(result != -1)
				return result;
			else
				return activate();
		}
		return -1;
	}

	/*
	 * Handles fire on the cursor cell. Returns -2 after a level change,
	 * -66 when a key was left in pendingKey, and -1 otherwise.
	 */
	private int activate()
	{
		// Checkbox and value cells break out of the switch after acting, so they also store the
		// cell's key in pendingKey and return -66. The default branch returns on its own.
		switch (cursor.type)
		{
		case 3:
		case 4:
			if (entries[cursor.entryIndex].visible)
				if(entries[cursor.entryIndex].enabled)
				{
					boolean checked = entries[cursor.entryIndex].checked;
					entries[cursor.entryIndex].checked =
					toggleOption(levelIndex, cursor.entryIndex, checked);
				}
			break;
		case 9:
		case 10:
			if (entries[cursor.entryIndex].visible)
				if(entries[cursor.entryIndex].enabled)
					adjustValue(levelIndex, cursor.entryIndex, 1);
			break;
		default:
			if (entries[cursor.entryIndex].visible && entries[cursor.entryIndex].enabled)
			{
				// remember the button that was pressed
				getSlot(levelIndex).cursor = cursor;
				if (cursor.target >= 0)
				{
					clear();
					// hard jump
					Game.instance.state = cursor.target;
					return -2;
				}
				// -5, -4 and -3 stand for the level's stay, forward and back targets. Any other
				// negative value is passed to handleCommand unchanged.
				switch (cursor.target)
				{
					case -5:
						return handleCommand(cursor.stringId, level.stayTarget);
					case -4:
						return handleCommand(cursor.stringId, level.forwardTarget);
					case -3:
						return handleCommand(cursor.stringId, level.backTarget);
					default:
						return handleCommand(cursor.stringId, cursor.target);
				}
			}
			return -1;
		}

		pendingKey = cursor.stringId;
		return -66;
	}

	private int activateLeftSoftKey()
	{
		// If no cell has row -3, the loop ends back at firstCell and that cell's target is used.
		GridCell leftSoftCell = level.firstCell;
		// find the cell in row -3
		while (leftSoftCell.row != -3 && (leftSoftCell = leftSoftCell.next) != level.firstCell)
		{
		}
		// Only targets -9, -5, -4 and -3 act; anything else returns -1, which makes bLast fall
		// back to activate.
		switch(leftSoftCell.target)
		{
		case -9:
			return handleCommand(leftSoftCell.stringId, -9);
		case -5:
			return handleCommand(leftSoftCell.stringId, level.stayTarget);
		case -4:
			return handleCommand(leftSoftCell.stringId, level.forwardTarget);
		case -3:
			return handleCommand(leftSoftCell.stringId, level.backTarget);
		default:
			return -1;
		}
	}

	/*
	 * Applies a command target. Returns -2 after a level change, -66 when the key
	 * was stored in pendingKey, and -1 when nothing happens.
	 */
	public final int handleCommand(char key, int target)
	{
		// -10 does nothing. -9 and -1 store the key for the caller. -2 goes back to the current
		// level's returnLevel. Any other value becomes the new state after clear(). For example, a
		// target of 14 gives state 14 and returns -2.
		switch (target)
		{
			case -10:
				return -1;
			case -9:
			case -1:
				pendingKey = key;
				return -66;
			case -2:
			{
				clear();
				// return to the level this menu was entered from
				Game.instance.state = getSlot(levelIndex).returnLevel;
				return -2;
			}
			default:
			{
				clear();
				// jump to another menu
				Game.instance.state = target;
				return -2;
			}
		}
	}

	/**
	 * Uses the loaded level and the keyHeld value saved by handleInput, so a level must be loaded
	 * before the first paint.
	 */
	public final void paint(Graphics g)
	{
		paint(g, level, keyHeld);
	}
}
