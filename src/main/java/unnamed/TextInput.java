/*
 * Collects a short name or a digit code from keypad presses using multi-tap entry. open sizes and
 * centres the box and clears the text; handleKey is called once per frame with the pressed-key
 * mask and the elapsed milliseconds; paint draws the box, the text and a cursor highlight. In text
 * mode, repeated presses of one key raise a press count that selects the key's character, and the
 * character is committed by another key or by a 2000 ms pause; in digit mode each press commits at
 * once. On confirm the text is checked and, if accepted, upper-cased and, in text mode, stored as
 * the current player's name.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** On-screen text or digit entry with a multi-tap keypad. */
public final class TextInput {

    private Rect box;
    /**
     * Count of committed characters; a pending multi-tap character, if there is one, sits at this
     * index.
     */
    private int cursor;
    private boolean shifted;
    /**
     * Presses of lastKey after the first, passed to textFor to choose the character.
     */
    private int pressCount;
    /**
     * Index into keys of the key being tapped, or -1 when there is none.
     */
    private int lastKey;
    private KeyBinding[] keys;
    /**
     * 1 while a character is pending at cursor, 0 otherwise.
     */
    private int multiTapState;
    /**
     * Milliseconds left before the pending character is committed, reset to 2000 on each press.
     */
    private int timeout;
    private boolean textMode;
    /**
     * open sets 7 in both modes, and a digit code is accepted only at exactly this length.
     */
    private int maxLength;
    public String text;

    public TextInput() {
        this.box = new Rect();
        this.lastKey = -1;
        this.shifted = false;
        this.pressCount = 0;
        this.text = "";
        this.cursor = 0;
        this.textMode = true;
        this.maxLength = 7;
        this.timeout = 0;
        this.keys = new KeyBinding[11];
        for (int i = 0; i < 11; i++) {
            this.keys[i] = new KeyBinding();
        }
        this.keys[0].set("0", "0", "0", 32);
        this.keys[1].set("1", "1", "1", 64);
        this.keys[2].set("abc2", "ABC2", "2", 128);
        this.keys[3].set("def3", "DEF3", "3", 256);
        this.keys[4].set("ghi4", "GHI4", "4", 512);
        this.keys[5].set("jkl5", "JKL5", "5", 1024);
        this.keys[6].set("mno6", "MNO6", "6", 2048);
        this.keys[7].set("pqrs7", "PQRS7", "7", 4096);
        this.keys[8].set("tuv8", "TUV8", "8", 8192);
        this.keys[9].set("wxyz9", "WXYZ9", "9", 16384);
        // The space binding's mask 32768 is also the shift toggle in handleKey, so in text mode
        // that key toggles shift as well as being checked as a space.
        this.keys[10].set(" ", " ", "", 32768);
        this.multiTapState = 0;
    }

    /** Opens the input box centred in the given area; textMode false selects digit entry. Always returns true. */
    public final boolean open(int x, int y, int width, int height, boolean textMode) {
        this.textMode = textMode;
        int charWidth;
        if (textMode) {
            this.maxLength = 7;
            charWidth = Game.getInstance().font.measureText(5, "W");
        } else {
            this.maxLength = 7;
            charWidth = Game.getInstance().font.measureText(5, "8");
        }

        this.text = "";
        this.lastKey = -1;
        this.shifted = false;
        this.pressCount = 0;
        this.cursor = 0;

        // The width allows for maxLength wide characters plus three more, and in digit mode two
        // more for the dashes paint inserts. With charWidth 10, text mode gives 70 + 30 = 100 and
        // digit mode gives 120. In an area at x 0 and width 176, a box of width 100 starts at (176
        // - 100) / 2 = 38.
        int boxWidth = this.maxLength * charWidth + charWidth * 3;
        if (!textMode) {
            boxWidth += charWidth * 2;
        }
        int lineHeight = Game.getInstance().font.getLineHeight(5);
        int boxHeight = lineHeight + charWidth * 2;
        this.box.x = x + ((width - boxWidth) / 2);
        this.box.y = y + ((height - boxHeight) / 2);
        this.box.width = boxWidth;
        this.box.height = boxHeight;

        // Puts the name prompt back to its default text.
        setIndicator(0);
        return true;
    }

    public final void paint(Graphics graphics) {
        String displayText = "";
        // Digit text gets a dash before the fourth and seventh digits, so 1234567 shows as
        // 123-456-7, while cursor still counts only the digits.
        if (!this.textMode) {
            for (int i = 0; i < this.text.length(); i++) {
                if (i == 3 || i == 6) {
                    displayText += "-";
                }
                displayText += this.text.charAt(i);
            }
        } else {
            displayText = this.text;
        }

        int lineHeight = Game.getInstance().font.getLineHeight(5);
        SpriteRenderer.setClip(graphics, 0, 0, 175, 203);
        SpriteRenderer.fillRect(graphics, this.box, 0);
        SpriteRenderer.drawRect(graphics, this.box, 16777215);

        int textCenterX = this.box.x + (this.box.width / 2);
        int textY = this.box.y + ((this.box.height - lineHeight) >> 1);

        Rect cursorRect = new Rect();
        cursorRect.width = Game.getInstance().font.getSampleWidth(5);
        // The highlight starts at the right edge of the centred text.
        cursorRect.x = textCenterX + (Game.getInstance().font.measureText(5, displayText) / 2);

        boolean isAtEnd = true;
        if (this.text.length() > 0) {
            // cursor is below the length only while a pending character sits at the end, so the
            // highlight takes that character's width and moves back over it.
            if (this.cursor < this.text.length()) {
                isAtEnd = false;
                String cursorChar = this.text.substring(this.cursor, this.cursor + 1);
                cursorRect.width = Game.getInstance().font.measureText(5, cursorChar);
                cursorRect.x -= cursorRect.width;
            }
        }

        // With nothing pending, the highlight is a sample-width block after the text, and both
        // shift left by half its width so they stay centred together.
        if (isAtEnd) {
            cursorRect.x -= cursorRect.width / 2;
            textCenterX -= cursorRect.width / 2;
        }

        cursorRect.y = textY;
        cursorRect.height = lineHeight;

        SpriteRenderer.setClip(graphics, 0, 0, 175, 203);
        // The highlight is filled before the text is drawn, so the text lies on top of it.
        SpriteRenderer.fillRect(graphics, cursorRect, 0x55CC);

        if (this.text.length() >= 1) {
            Game.getInstance().font.drawText(graphics, 5, displayText, textCenterX, textY, 2);
        }
    }

    /**
     * Handles one frame of key input. Returns true when the entered text was accepted.
     */
    public final boolean handleKey(int deltaTime, int keyMask) {
        boolean accepted = false;

        // A binding counts as pressed when all of its mask bits are in keyMask; several pressed
        // bindings are handled in index order within one frame.
        for (int i = 0; i < 11; i++) {
            KeyBinding binding = this.keys[i];
            String keyText;
            if ((keyMask & binding.keyMask) == binding.keyMask) {
                keyText = binding.textFor(0, this.shifted, this.textMode);
            } else {
                continue;
            }

            boolean isValidInput = false;
            // A blank key on blank text returns at once, which skips backspace, the multi-tap
            // timer and confirm for this frame.
            if (keyText.trim().equals("") && this.text.trim().equals("")) {
                return false;
            }

            if (keyText == " " && this.text.length() > 0) {
                isValidInput = true;
            } else if (keyText.length() == 1) {
                isValidInput = true;
            }

            if (isValidInput) {
                setIndicator(0);
                // Pressing the same key again raises the press count and restarts the 2000 ms
                // window.
                if (this.lastKey == i) {
                    this.pressCount++;
                    this.timeout = 2000;
                    this.multiTapState = 1;
                } else {
                    // A different key commits the pending character first: the post-increment
                    // gives substring the old cursor and then advances it. At maxLength the
                    // pending character is dropped and the loop ends.
                    if (this.multiTapState == 1) {
                        if (this.cursor == this.maxLength) {
                            this.multiTapState = 0;
                            this.timeout = 0;
                            break;
                        }
                        this.text = this.text.substring(0, this.cursor++) +
                                    this.keys[this.lastKey].textFor(this.pressCount, this.shifted, this.textMode);
                        this.timeout = 2000;
                        this.shifted = false;
                        this.pressCount = 0;
                    } else {
                        this.multiTapState = 1;
                        this.timeout = 2000;
                    }
                    // The new key starts its own pending character with a press count of 0.
                    this.lastKey = i;
                    this.pressCount = 0;
                }
            }
        }

        // Shift works only in text mode and is cleared after each committed character.
        if (this.textMode && (keyMask & 32768) == 32768) {
            this.shifted = !this.shifted;
        }

        // Backspace removes a pending character without moving cursor, since that character was
        // never counted. Otherwise it removes the last committed character and moves cursor back,
        // never below 0.
        if ((keyMask & 4194304) == 4194304) {
            this.lastKey = -1;
            this.shifted = false;
            if (this.multiTapState == 1) {
                if (this.text.length() > 0) {
                    this.text = this.text.substring(0, this.text.length() - 1);
                    this.timeout = 0;
                    this.multiTapState = 0;
                    this.pressCount = 0;
                }
            } else {
                if (this.text.length() > 0) {
                    this.text = this.text.substring(0, this.text.length() - 1);
                }
                if (this.cursor > 0) {
                    this.cursor--;
                }
            }
        }

        // While a character is pending, the text is rebuilt each frame from the committed prefix
        // and the current choice. The timer drops by deltaTime, so with 50 ms frames, 2000 ms
        // falls below 0 on the 41st frame. Digit mode commits in the same frame as the press.
        switch (this.multiTapState) {
            case 1:
                if (this.cursor == this.maxLength) {
                    this.multiTapState = 0;
                    this.timeout = 0;
                    break;
                }
                String prefix = this.text.substring(0, this.cursor);
                this.text = prefix + this.keys[this.lastKey].textFor(this.pressCount, this.shifted, this.textMode);
                this.timeout -= deltaTime;
                if (this.timeout < 0 || !this.textMode) {
                    this.timeout = 0;
                    this.multiTapState = 0;
                    this.cursor++;
                    this.pressCount = 0;
                    this.shifted = false;
                    this.lastKey = -1;
                }
                break;
        }

        // On a confirm key, result 0 accepts the text. Results 1 (duplicate name), 2 (blank text)
        // and 3 (wrong code length) only change the prompt and leave the box open.
        if ((keyMask & 2097168) != 0) {
            switch (resolveAction()) {
                case 0:
                    uppercaseText();
                    setIndicator(0);
                    accepted = true;
                    break;
                case 1:
                    setIndicator(2);
                    break;
                case 2:
                    setIndicator(1);
                    break;
                case 3:
                    setIndicator(3);
                    break;
            }
        }
        return accepted;
    }

    /**
     * In text mode, the upper-cased text becomes the name of the roster player at
     * settings.playerIndex.
     */
    public final void uppercaseText() {
        this.text = this.text.toUpperCase();
        if (this.textMode) {
            Game.getInstance().roster.players[Game.getInstance().settings.playerIndex].name = this.text;
        }
    }

    /**
     * Lowers both strings before comparing, so ABC matches abc.
     */
    private boolean isSameText(String existing) {
        String lowerText = this.text.toLowerCase();
        String lowerArg = existing.toLowerCase();
        return lowerText.compareTo(lowerArg) == 0;
    }

    /**
     * Returns 2 for empty or blank text. In text mode it returns 1 when any of the eight roster
     * players other than the current one has the same name, ignoring case. In digit mode it
     * returns 3 when the length differs from maxLength. Otherwise it returns 0.
     */
    private int resolveAction() {
        if (this.text.length() == 0 || this.text.trim().equals("")) {
            return 2;
        }
        if (this.textMode) {
            for (int i = 0; i < 8; i++) {
                if (i != Game.getInstance().settings.playerIndex &&
                        isSameText(Game.getInstance().roster.players[i].name)) {
                    return 1;
                }
            }
        } else if (this.text.length() != this.maxLength) {
            return 3;
        }
        return 0;
    }

    /**
     * Maps 1 and 2 to text ids 250 and 248 and any other value, including 3, to 249. Only text
     * mode updates the prompt, so a call in digit mode changes nothing.
     */
    private void setIndicator(int state) {
        if (this.textMode) {
            int textId;
            switch (state) {
                case 1:
                    textId = 250;
                    break;
                case 2:
                    textId = 248;
                    break;
                default:
                    textId = 249;
                    break;
            }
            int promptEntry = MenuData.namePromptCell.entryIndex;
            // The indicator text goes into the entry of the name entry's prompt cell, and this
            // happens only in text mode.
            Game.getInstance().menu.entries[promptEntry].text = Game.getInstance().strings.parts((char) textId)[0];
        }
    }
}
