/*
 * Shows an animated panel of text lines that slides in, waits at rest for keys, then slides out
 * and returns an outcome code. setup chooses the panel through phase and kind, fills the eleven
 * cells from the shared TextTable and starts the slide. tick is called once per frame to move
 * offset, read keys while the panel is at rest and, on the frame the slide-out completes, return a
 * code that depends on the phase. draw paints the cells at positions derived from that same
 * offset. A phase of 0 means idle, and tick and draw then do nothing until setup runs again.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class InfoPanel {

    /**
     * Panel number set by setup. 0 means idle, and tick sets it back to 0 when the slide-out
     * completes; values 1 to 10 select the texts and the exit code.
     */
    public int phase;
    public int variant;
    /**
     * Font size index passed to the font's getHeight and getWidth in draw.
     */
    public int scale;
    /**
     * Layout kind. Kinds 0 and 1 draw one centred column and leave on any key in the default mask;
     * kind 2 draws two mirrored columns and needs each side to confirm. Any other kind leaves both
     * label pairs empty.
     */
    public int kind;
    /**
     * Slide distance: 175 right after setup and 0 at rest. draw multiplies it by 2, 3 or 4, so
     * lines arrive from different distances.
     */
    public int offset;
    /**
     * Per-tick change of offset: -22 while sliding in and at rest, negated to +22 to slide out.
     */
    public int step;
    /**
     * One past the starting offset, so only a slide-out can reach it, because offset never rises
     * above 175 while the panel slides in.
     */
    public int limit;
    /**
     * The eleven lines are filled by setup, setLabels, setTimeLabel and updateDetail; in kind 2,
     * tick also rewrites cells 4 and 5 and compares against them. draw uses cells 0, 2, 3 and 8
     * for kinds 0 and 1 and cells 1 to 8 for kind 2; cells 9 and 10 are only cleared.
     */
    public String[] cells;
    /**
     * In kind 2, the key with mask 2048 sets leftDone and the key with mask 512 sets rightDone.
     * Pressing either key after the other side is done makes the panel slide out.
     */
    public boolean leftDone;
    public boolean rightDone;
    /**
     * Set when key 32 ends a phase 7 panel, and it turns that panel's exit code from 4 into 5.
     */
    public boolean hitMarker;
    /**
     * Static, so all panels share it. setup overwrites it in most phases, but phase 7, and phase 8
     * in kind 2, keep the previous panel's text, which kinds 0 and 1 still draw.
     */
    public static String label = "";
    public static String modeText;
    /**
     * Set in phase 8 so the next tick plays sound 4 exactly once.
     */
    public boolean pendingRefresh;
    public Session owner;
    /**
     * Phases 1 and 2 point this at rightLabels, and phases 3 and 4 point it at leftLabels. It
     * shares that array, so the clearing loop at the start of the next setup blanks that pair
     * before the kind switch refills it.
     */
    public String[] activeLabels;
    private String[] leftLabels;
    private String[] rightLabels;

    /**
     * Cells stay null until setup fills them; phase 0 keeps tick and draw from reading them before
     * that.
     */
    public InfoPanel(Session owner) {
        this.cells = new String[11];
        this.activeLabels = new String[2];
        this.leftLabels = new String[2];
        this.rightLabels = new String[2];
        this.pendingRefresh = false;
        this.owner = owner;
        this.phase = 0;
        for (int i = 0; i < 2; i++) {
            this.leftLabels[i] = "";
            this.rightLabels[i] = "";
        }
    }

    /**
     * Stores the panel number, variant, scale and kind, rebuilds every cell from the text table,
     * and starts the slide at offset 175 with step -22. Always returns true. Phases 1 to 6 reach
     * updateDetail, and phase 10 compares types directly, so those phases need owner.actors[1] and
     * [2] to be set.
     */
    public final boolean setup(int panelIndex, int arcIndex, int scale, SpriteImage img, int panelType) {
        this.phase = panelIndex;
        this.variant = arcIndex;
        this.scale = scale;
        this.kind = panelType;

        for (int i = 0; i < 2; i++) {
            this.activeLabels[i] = "";
        }
        for (int i = 0; i < 11; i++) {
            this.cells[i] = "";
        }

        TextTable texts = Game.getInstance().texts;
        this.cells[4] = texts.get('À')[0] + "4" + texts.get('À')[1];
        this.cells[5] = texts.get('À')[0] + "6" + texts.get('À')[1];

        // Kinds 0 and 1 get the same label pairs, while kind 2 repeats one text per side in both
        // entries.
        switch (this.kind) {
            case 0:
                this.leftLabels[0] = texts.get('g')[0];
                this.rightLabels[0] = texts.get('h')[0];
                this.leftLabels[1] = texts.get('e')[0];
                this.rightLabels[1] = texts.get('f')[0];
                break;
            case 1:
                this.leftLabels[0] = texts.get('g')[0];
                this.rightLabels[0] = texts.get('h')[0];
                this.leftLabels[1] = texts.get('e')[0];
                this.rightLabels[1] = texts.get('f')[0];
                break;
            case 2:
                this.leftLabels[0] = texts.get('`')[0];
                this.rightLabels[0] = texts.get('a')[0];
                this.leftLabels[1] = texts.get('`')[0];
                this.rightLabels[1] = texts.get('a')[0];
                break;
            default:
                for (int i = 0; i < 2; i++) {
                    this.leftLabels[i] = "";
                    this.rightLabels[i] = "";
                }
                break;
        }

        // In kind 2, cells 6 and 7 hold the side captions, and they swap between phases 1–2 and
        // 3–4 and between phases 5 and 6.
        switch (panelIndex) {
            case 1:
            case 2:
                label = texts.get('\u0088')[0];
                if (this.kind == 2) {
                    this.cells[6] = texts.get('Â')[0];
                    this.cells[7] = texts.get('\u0088')[0];
                }
                this.activeLabels = this.rightLabels;
                // setLabels builds cell 0 from the second entry of the chosen pair.
                setLabels(this.activeLabels, true);
                break;
            case 3:
            case 4:
                label = texts.get('\u0088')[0];
                if (this.kind == 2) {
                    this.cells[7] = texts.get('Â')[0];
                    this.cells[6] = texts.get('\u0088')[0];
                }
                this.activeLabels = this.leftLabels;
                setLabels(this.activeLabels, true);
                break;
            case 5:
                Game.getInstance().audio.play(7, false);
                label = texts.get('\u0086')[0];
                this.cells[7] = texts.get('\u0086')[0];
                this.cells[6] = texts.get('\u0087')[0];
                // Phases 5 and 6 take cells 0 and 3 from the time label and then write the actor
                // types into cell 8.
                setTimeLabel();
                updateDetail();
                break;
            case 6:
                if (this.kind == 2) {
                    Game.getInstance().audio.play(7, false);
                } else {
                    Game.getInstance().audio.play(5, false);
                }
                label = texts.get('\u0087')[0];
                this.cells[7] = texts.get('\u0087')[0];
                this.cells[6] = texts.get('\u0086')[0];
                setTimeLabel();
                updateDetail();
                break;
            case 7:
                this.cells[1] = texts.get('º')[0];
                this.cells[2] = texts.get('º')[0];
                this.cells[8] = texts.get('»')[0];
                this.cells[4] = texts.get('\u008a')[0] + "4" + texts.get('\u008a')[1];
                this.cells[5] = texts.get('\u008a')[0] + "6" + texts.get('\u008a')[1];
                break;
            case 8:
                // Sound 4 is left to the first tick rather than played here.
                this.pendingRefresh = true;
                switch (this.kind) {
                    case 0:
                    case 1:
                        label = texts.get('\u0099')[0];
                        this.cells[0] = texts.get('\u0098')[0];
                        break;
                    case 2:
                        this.cells[7] = texts.get('\u0099')[0];
                        this.cells[6] = texts.get('\u0099')[0];
                        break;
                }
                break;
            case 9:
                label = texts.get('Æ')[0];
                this.cells[0] = texts.get('Æ')[0] + this.rightLabels[0] + texts.get('Æ')[1];
                this.cells[2] = texts.get('Ç')[0];
                Game.getInstance().audio.play(6, false);
                break;
            case 10:
                label = texts.get('Ã')[0];
                // When the actor types differ, cell 0 wraps the first left label if actor 1 has
                // type 6 and the first right label otherwise, and the captions are arranged to
                // match. Equal types use the 'Å' text instead.
                if (this.owner.actors[1].type != this.owner.actors[2].type) {
                    this.cells[0] = texts.get('Ä')[0] +
                            (this.owner.actors[1].type == 6 ? this.leftLabels[0] : this.rightLabels[0]) +
                            texts.get('Ä')[1];
                    if (this.owner.actors[1].type == 6) {
                        this.cells[7] = texts.get('Ã')[0];
                        this.cells[6] = texts.get('\u0089')[0];
                    } else {
                        this.cells[7] = texts.get('\u0089')[0];
                        this.cells[6] = texts.get('Ã')[0];
                    }
                } else {
                    this.cells[0] = texts.get('Å')[0];
                }
                // Kind 2 never draws cell 0, so its text is copied into cell 8, which both columns
                // show.
                if (this.kind == 2) {
                    this.cells[8] = this.cells[0];
                }
                break;
        }

        // The first tick brings offset to 153. Eight ticks give 175 - 8 * 22 = -1, which is
        // clamped to 0, the rest position.
        this.offset = 175;
        this.step = -22;
        this.limit = this.offset + 1;
        this.rightDone = false;
        this.leftDone = false;
        this.hitMarker = false;
        return true;
    }

    /**
     * Cell 0 gets the second label plus the 'i' or 'j' text, cells 1 and 2 get a text chosen by
     * variant, and cell 3 gets the elapsed time; cell 8 is then refreshed. Variants 3 and 4 use
     * the 'c' and '}' texts in opposite order depending on whether phase is 1. Variants outside 1
     * to 6 leave cells 1 and 2 as setup cleared them.
     */
    public final void setLabels(String[] labels, boolean rightSideOn) {
        TextTable texts = Game.getInstance().texts;
        if (rightSideOn) {
            modeText = texts.get('i')[0];
        } else {
            modeText = texts.get('j')[0];
        }
        this.cells[0] = labels[1] + " " + modeText;
        switch (this.variant) {
            case 1:
                this.cells[1] = texts.get('b')[0];
                this.cells[2] = this.cells[1];
                break;
            case 2:
                this.cells[1] = texts.get('d')[0];
                this.cells[2] = this.cells[1];
                break;
            case 3:
                if (this.phase == 1) {
                    this.cells[1] = texts.get('c')[0];
                    this.cells[2] = this.cells[1];
                } else {
                    this.cells[1] = texts.get('}')[0];
                    this.cells[2] = this.cells[1];
                }
                break;
            case 4:
                if (this.phase == 1) {
                    this.cells[1] = texts.get('}')[0];
                    this.cells[2] = this.cells[1];
                } else {
                    this.cells[1] = texts.get('c')[0];
                    this.cells[2] = this.cells[1];
                }
                break;
            case 5:
                this.cells[1] = texts.get('~')[0];
                this.cells[2] = this.cells[1];
                break;
            case 6:
                this.cells[1] = texts.get('\u007f')[0];
                this.cells[2] = this.cells[1];
                break;
        }
        // elapsed is in milliseconds: 125000 gives 125000 / 60000 = 2 minutes and (125000 / 1000)
        // % 60 = 5 seconds, which is passed to TimeFormat.pad with width 2.
        this.cells[3] = (this.owner.elapsed / 60000) + ":" + TimeFormat.pad((this.owner.elapsed / 1000) % 60, 2) + " " + texts.get('k')[0];
        updateDetail();
    }

    /**
     * Used by phases 5 and 6. It sets cell 0 to the 'l' text and cell 3 to the same
     * minutes:seconds form that setLabels writes.
     */
    public final void setTimeLabel() {
        TextTable texts = Game.getInstance().texts;
        this.cells[0] = texts.get('l')[0];
        this.cells[3] = (this.owner.elapsed / 60000) + ":" + TimeFormat.pad((this.owner.elapsed / 1000) % 60, 2) + " " + texts.get('k')[0];
    }

    /**
     * Builds cell 8 from both actors' types, each with a side label. Kind 2 puts actor 1 with the
     * first left label first; other kinds put actor 2 with the second right label first.
     */
    private void updateDetail() {
        if (this.kind == 2) {
            this.cells[8] = this.leftLabels[0] + " " + this.owner.actors[1].type + " " + this.rightLabels[0] + " " + this.owner.actors[2].type;
        } else {
            this.cells[8] = this.rightLabels[1] + " " + this.owner.actors[2].type + " " + this.leftLabels[1] + " " + this.owner.actors[1].type;
        }
    }

    /**
     * Moves the panel by one fixed step per call; deltaTime is not used. It returns 0 except on
     * the frame the slide-out completes, when phases 1 to 7 and 9 return 6, 1, 6, 2, 3, 3, 4 or 5,
     * and 7. Phases 8 and 10 return 0 on that frame, and phases 9 and 10 end without calling
     * transition.finish.
     */
    public final int tick(int deltaTime, int keys) {
        TextTable texts = Game.getInstance().texts;
        if (this.pendingRefresh) {
            Game.getInstance().audio.play(4, false);
            this.pendingRefresh = false;
        }
        if (this.phase != 0) {
            this.offset += this.step;
            // Reached only once step is positive: starting from 0, eight steps of +22 give 176,
            // which meets limit.
            if (this.offset >= this.limit) {
                switch (this.phase) {
                    case 1:
                        this.phase = 0;
                        Game.getInstance().transition.finish();
                        return 6;
                    case 2:
                        this.phase = 0;
                        Game.getInstance().transition.finish();
                        return 1;
                    case 3:
                        this.phase = 0;
                        Game.getInstance().transition.finish();
                        return 6;
                    case 4:
                        this.phase = 0;
                        Game.getInstance().transition.finish();
                        return 2;
                    case 5:
                        this.phase = 0;
                        Game.getInstance().transition.finish();
                        return 3;
                    case 6:
                        this.phase = 0;
                        Game.getInstance().transition.finish();
                        return 3;
                    case 7:
                        this.phase = 0;
                        Game.getInstance().transition.finish();
                        return this.hitMarker ? 5 : 4;
                    case 8:
                        this.phase = 0;
                        Game.getInstance().transition.finish();
                        break;
                    case 9:
                        this.phase = 0;
                        return 7;
                    case 10:
                        this.phase = 0;
                        break;
                }
            } else if (this.offset <= 0) {
                // At rest, offset goes back to 0 on every frame while step stays -22, so the panel
                // waits here until a key negates step.
                this.offset = 0;
                switch (this.kind) {
                    case 2:
                        // Each key first marks its own side done and switches that side's prompt
                        // to the 'Á' form; a key pressed after the other side is done starts the
                        // slide-out. Because 512 is checked before 2048, pressing both in one
                        // frame marks the right side done and then leaves.
                        if ((keys & 512) != 0) {
                            if (this.leftDone) {
                                this.step = -this.step;
                            } else {
                                this.rightDone = true;
                                this.cells[4] = texts.get('Á')[0] + texts.get('a')[0] + texts.get('Á')[1];
                            }
                        }
                        if ((keys & 2048) != 0) {
                            if (this.rightDone) {
                                this.step = -this.step;
                            } else {
                                this.leftDone = true;
                                this.cells[5] = texts.get('Á')[0] + texts.get('`')[0] + texts.get('Á')[1];
                            }
                        }
                        // Key 32 leaves only if the owner allows it and at least one prompt still
                        // has its phase 7 form. Confirming a side replaces that side's prompt, so
                        // the check fails once both sides are done.
                        if ((keys & 32) != 0 && this.owner.canActivate() && (
                                this.cells[4].compareTo(texts.get('\u008a')[0] + "4" + texts.get('\u008a')[1]) == 0 ||
                                this.cells[5].compareTo(texts.get('\u008a')[0] + "6" + texts.get('\u008a')[1]) == 0)) {
                            this.hitMarker = true;
                            this.step = -this.step;
                        }
                        break;
                    default:
                        // Any other kind leaves when any bit of this mask is pressed.
                        if ((keys & 2098192) != 0) {
                            this.step = -this.step;
                        }
                        break;
                }
            }
        }
        return 0;
    }

    /**
     * Paints nothing while idle. Each line's position moves by a multiple of offset, and
     * neighbouring lines move in opposite directions. In kind 0, cell 0 starts at x = 88 - 175 * 2
     * = -262, far left of the 176-pixel width, and meets the others at 88 when offset is 0.
     */
    public final void draw(Graphics graphics) {
        TextTable texts = Game.getInstance().texts;
        if (this.phase != 0) {
            int lh = Game.getInstance().font.getHeight(this.scale);
            int cw = Game.getInstance().font.getWidth(this.scale);
            // White text.
            graphics.setColor(16777215);
            switch (this.kind) {
                case 0:
                case 1:
                    Game.getInstance().font.drawString(graphics, 0, label, 88 - (this.offset * 2), 62 + (lh * 0), 2);
                    Game.getInstance().font.drawString(graphics, 0, this.cells[0], 88 - (this.offset * 2), 102 + (lh * 0), 2);
                    Game.getInstance().font.drawString(graphics, 0, this.cells[2], 88 + (this.offset * 2), 102 + (lh * 1), 2);
                    Game.getInstance().font.drawString(graphics, 0, this.cells[8], 88 - (this.offset * 3), 102 + (lh * 2), 2);
                    Game.getInstance().font.drawString(graphics, 0, this.cells[3], 88 + (this.offset * 3), 102 + (lh * 4), 2);
                    if (this.offset == 0) {
                        // At rest, kinds 0 and 1 also show the 'm' text near the lower right.
                        Game.getInstance().font.drawString(graphics, 0, texts.get('m')[0], 176 - (cw >> 1), 204 - lh, 4);
                        return;
                    }
                    break;
                case 2:
                    // The left column sits at x = lh * row with style 2, and the right column is
                    // mirrored at 176 - lh * row with style 1. Both slide vertically around y 102.
                    // The left column shows cells 6, 1 and 4, the right shows 7, 2 and 5, and
                    // cells 8 and 3 appear in both.
                    Game.getInstance().font.drawString(graphics, 2, this.cells[6], lh * 5, 102 - (this.offset * 2), 2);
                    Game.getInstance().font.drawString(graphics, 2, this.cells[1], lh * 4, 102 + (this.offset * 2), 2);
                    Game.getInstance().font.drawString(graphics, 2, this.cells[8], lh * 3, 102 - (this.offset * 3), 2);
                    Game.getInstance().font.drawString(graphics, 2, this.cells[3], lh * 1, 102 + (this.offset * 3), 2);
                    Game.getInstance().font.drawString(graphics, 2, this.cells[4], lh * 0, 102 - (this.offset * 4), 2);
                    Game.getInstance().font.drawString(graphics, 1, this.cells[7], 176 - (lh * 5), 102 - (this.offset * 2), 2);
                    Game.getInstance().font.drawString(graphics, 1, this.cells[2], 176 - (lh * 4), 102 + (this.offset * 2), 2);
                    Game.getInstance().font.drawString(graphics, 1, this.cells[8], 176 - (lh * 3), 102 - (this.offset * 3), 2);
                    Game.getInstance().font.drawString(graphics, 1, this.cells[3], 176 - (lh * 1), 102 + (this.offset * 3), 2);
                    Game.getInstance().font.drawString(graphics, 1, this.cells[5], 176 - (lh * 0), 102 - (this.offset * 4), 2);
                    break;
            }
        }
    }

    /**
     * True while phase is nonzero, from a setup with a nonzero panel number until tick completes
     * the slide-out.
     */
    public final boolean isActive() {
        if (this.phase != 0) {
            return true;
        }
        return false;
    }
}
