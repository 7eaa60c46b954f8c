package unnamed;

import jamdat.AirHockeyMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameScene {

	public GameHud eventPanel;

	public GameFlow tutorial;

	public TouchController touchController;

	public StageLayout arena;

	private EnemySpawner bonusItem;

	public CharacterAnimator[] goalMouths;

	public Contact[] pucks;

	public int mMode;

	public SpriteImage malletSprite;

	public SpriteImage puckSprite;

	public SpriteImage tableSprite;
	public SpriteImage farGoalSprite;
	public SpriteImage nearGoalSprite;
	public SpriteImage itemSprite;

	public SpriteImage backdropSprite;

	public SpriteImage digitSprite;
	public SpriteImage rimSprite;
	public SpriteImage trailSprite;
	public SpriteImage nearDigitSprite;

	public SpriteImage farDigitSprite;
	private int[] digitStates; // last drawn state per score digit, -1 when unset

	public ParticleEmitter puckTrail;
	public ParticleEmitter itemTrail;
	public ParticleEmitter nearMalletTrail;
	public ParticleEmitter farMalletTrail;
	
	private StripeBackground panelBackground;
	
	public int playTime; // accumulates while no panel is shown and play is running

	public int fontId;

	public long lastUpdateTime; // set on every update call

	public GameScene() {
		panelBackground = null;

		mMode = 0;
		playTime = 0;
		fontId = 0;

		digitStates = new int[4];

		eventPanel = new GameHud(this);

		tutorial = new GameFlow(this);
		touchController = new TouchController(this);
		arena = new StageLayout();
		bonusItem = new EnemySpawner();
		bonusItem.owner = this;
		tutorial.setEnabled(false);

		goalMouths = new CharacterAnimator[2];
		for (int i = 0; i < 2; i++) {
			goalMouths[i] = new CharacterAnimator();
			goalMouths[i].owner = this;

		}
		pucks = new Contact[3];
		for (int i = 0; i < 3; i++) {
			pucks[i] = new Contact();
			pucks[i].owner = this;

		}

		malletSprite = null;
		puckSprite = null;
		tableSprite = null;
		farGoalSprite = null;
		nearGoalSprite = null;
		itemSprite = null;
		backdropSprite = null;
		digitSprite = null;
		rimSprite = null;
		trailSprite = null;
		nearDigitSprite = null;
		farDigitSprite = null;

		nearMalletTrail = null;
		farMalletTrail = null;
		puckTrail = null;
		itemTrail = null;
		// Must stay after the goal mouth array is filled, because resetAll resets each goal mouth
		// and sets every digit state back to -1.
		resetAll();

	}

	/**
	 * Starts a match in the given mode: loads the sprites, places the puck, mallets, bonus item
	 * and goal mouths, and serves the first round.
	 */
	public final boolean enterMode(int zero, int mode) {
		mMode = mode;
		for (int i = 0; i < 3; i++) {
			pucks[i].owner = this;
		}

		goalMouths[0].owner = this;
		goalMouths[1].owner = this;

		touchController.owner = this;

		// Modes 0 and 1 load from altSpriteBank and score with digitSprite. Any other mode loads
		// from spriteBank and uses nearDigitSprite and farDigitSprite. drawDigits depends on this
		// pairing.
		if (mode == 0 || mode == 1) {
			malletSprite = Game.instance.altSpriteBank.getSprite(7);
			rimSprite = Game.instance.altSpriteBank.getSprite(4);
			puckSprite = Game.instance.altSpriteBank.getSprite(8);
			tableSprite = Game.instance.altSpriteBank.getSprite(9);
			farGoalSprite = Game.instance.altSpriteBank.getSprite(6);
			nearGoalSprite = Game.instance.altSpriteBank.getSprite(5);
			itemSprite = Game.instance.altSpriteBank.getSprite(2);
			digitSprite = Game.instance.altSpriteBank.getSprite(1);
			trailSprite = Game.instance.altSpriteBank.getSprite(11);
			nearDigitSprite = null;
			farDigitSprite = null;
			panelBackground = new StripeBackground(Game.instance.altSpriteBank.getSprite(10));

			arena.init(tableSprite, 16);

			puckTrail = new ParticleEmitter();
			itemTrail = new ParticleEmitter();
			farMalletTrail = new ParticleEmitter();
			nearMalletTrail = new ParticleEmitter();
			puckTrail.setup(trailSprite, 0);
			itemTrail.setup(trailSprite, 0);
			farMalletTrail.setup(trailSprite, 0);
			nearMalletTrail.setup(trailSprite, 0);
			pucks[1].setup(1, 0, 1212416, 98304, 98304, 0, 0, 32768, 49152, 1, malletSprite, 1, farMalletTrail);
			pucks[2].setup(1, 0, 196608, 98304, 98304, 0, 0, 32768, 49152, 2, malletSprite, 0, nearMalletTrail);
			pucks[0].setup(1, 0, 655360, 90112, 90112, 0x1000, -24576, 0x4000, 45056, 0, puckSprite,
					2, puckTrail);

			bonusItem.setup(1, 0, 655360, 81920, 81920, 0, 0, 0, 40960, 5, itemSprite, itemTrail);
			goalMouths[0].start(1, 0, 0x140000, 0, farGoalSprite);
			goalMouths[1].start(1, 0, 0x140000, 1, nearGoalSprite);
			resetRound(1);
			// the opening panel only shows when no tutorial step is running
			if (tutorial.phase == 0) {
				eventPanel.configure(8, 0, fontId, backdropSprite, mode);
				panelBackground.setStyle(0);
			}
		} else {
			malletSprite = Game.instance.spriteBank.getSprite(6);
			rimSprite = Game.instance.spriteBank.getSprite(11);
			puckSprite = Game.instance.spriteBank.getSprite(7);
			tableSprite = Game.instance.spriteBank.getSprite(8);
			farGoalSprite = Game.instance.spriteBank.getSprite(5);
			nearGoalSprite = Game.instance.spriteBank.getSprite(4);
			itemSprite = Game.instance.spriteBank.getSprite(3);
			nearDigitSprite = Game.instance.spriteBank.getSprite(1);
			farDigitSprite = Game.instance.spriteBank.getSprite(2);
			trailSprite = Game.instance.spriteBank.getSprite(10);
			digitSprite = null;
			panelBackground = new StripeBackground(Game.instance.spriteBank.getSprite(9));

			arena.init(tableSprite, 16);

			puckTrail = new ParticleEmitter();
			itemTrail = new ParticleEmitter();
			farMalletTrail = new ParticleEmitter();
			nearMalletTrail = new ParticleEmitter();
			puckTrail.setup(trailSprite, 3);
			itemTrail.setup(trailSprite, 3);
			farMalletTrail.setup(trailSprite, 3);
			nearMalletTrail.setup(trailSprite, 3);
			pucks[1].setup(1, 0, 1212416, 98304, 98304, 0, 0, 32768, 49152, 1, malletSprite, 0, farMalletTrail);
			pucks[2].setup(1, 0, 98304, 98304, 98304, 0, 0, 32768, 49152, 2, malletSprite, 0, nearMalletTrail);
			pucks[0].setup(1, 0, 655360, 90112, 90112, 0x1000, -24576, 0x4000, 45056, 0, puckSprite, 2, puckTrail);
			bonusItem.setup(1, 0, 655360, 81920, 81920, 0, 0, 0, 40960, 5, itemSprite, itemTrail);
			goalMouths[0].start(1, 0, 0x140000, 0, farGoalSprite);
			goalMouths[1].start(1, 0, 0x140000, 1, nearGoalSprite);
			resetRound(1);
			
			eventPanel.configure(8, 0, fontId, backdropSprite, mode);
			panelBackground.setStyle(0);
		}
		return true;
	}

	/**
	 * Drops the match sprites and clears the cached layers.
	 */
	public final void release() {
		panelBackground = null;
		Game.instance.spriteSets[2].unloadAll();
		Game.instance.spriteSets[1].unloadAll();
		rimSprite = null;

		digitSprite = null;

		nearDigitSprite = null;
		farDigitSprite = null;
		backdropSprite = null;

		itemSprite = null;
		tableSprite = null;
		puckSprite = null;
		malletSprite = null;
		farGoalSprite = null;
		trailSprite = null;
		nearGoalSprite = null;
	}

	/**
	 * True once either side has 7 goals, which is the score resetRound treats as a match win.
	 */
	public final boolean isMatchOver() {
		return pucks[1].score == 7 || pucks[2].score == 7;
	}

	/**
	 * Draws the table, both goal mouths and the score digits for the current mode.
	 */
	public final int renderScene(Graphics g) {
		switch (mMode) {

		case 0:
		case 1:
			SpriteRenderer.setClip(0, 176, 0, 208);
			arena.paint(g);
			goalMouths[0].paint(arena.table, g);
			goalMouths[1].paint(arena.table, g);
			drawDigits(g, 0);
			break;
		case 2:
			SpriteRenderer.setClip(0, 176, 0, 208);
			arena.paint(g);
			goalMouths[0].paint(arena.table, g);
			goalMouths[1].paint(arena.table, g);
			drawDigits(g, 3);
			break;
		}
		return 0;
	}

	/**
	 * Draws the puck, mallets, bonus item and the overlay panels on top of the table.
	 */
	public final void renderPlayfield(Graphics g) {
		SpriteRenderer.setClip(0, 175, 0, 207);
		if (mMode == 1 || mMode == 0) {
			boolean bonusOn = Game.instance.settings.quickMatchBonus && mMode == 0;
			SpriteRenderer.setClip(0, 175, goalMouths[0].getDrawTop(), goalMouths[1].getDrawBottom());
			pucks[1].emitter.render(g);
			pucks[2].emitter.render(g);

			if (bonusOn)
				bonusItem.paintSprite(g, 0, fontId);
			pucks[0].emitter.render(g);
			// draw back to front by vertical position
			if (pucks[1].y < pucks[0].y) {
				pucks[0].paint(g, 0);
				pucks[1].paint(g, 0);
				pucks[2].paint(g, 0);
			} else {
				if (pucks[2].y < pucks[0].y) {
					pucks[1].paint(g, 0);
					pucks[0].paint(g, 0);
					pucks[2].paint(g, 0);
				} else {
					pucks[1].paint(g, 0);
					pucks[2].paint(g, 0);
					pucks[0].paint(g, 0);

				}
			}

			if (bonusOn) {
				SpriteRenderer.setClip(0, 175, 0, goalMouths[1].getDrawBottom() - 1);
				bonusItem.emitter.render(g);
			}

			// While a panel, the bonus item or a tutorial hint is showing, the clip widens back to
			// the full area so those overlays are not cut to the goal mouth band.
			boolean keepClip = !(eventPanel.isActive() || bonusOn || tutorial.isShowing());

			if (!keepClip)
				SpriteRenderer.setClip(0, 175, 0, 207);

			if (eventPanel.mode != 0)
				panelBackground.drawBackground(g, 176, 208);
			

			eventPanel.paint(g);
			if (bonusOn)
				bonusItem.paintLabel(g, 0, fontId);

			if (tutorial.isShowing()) {
				panelBackground.setStyle(0);
				panelBackground.drawBackground(g, 176, 208);
			}
			tutorial.paint(g);

		}

		if (mMode == 2) {

			SpriteRenderer.setClip(goalMouths[0].getDrawRight() + 1, goalMouths[1].getDrawLeft() - 1, 0, 207);

			if (Game.instance.settings.twoPlayerBonus) {
				bonusItem.paintSprite(g, 3, fontId);
				bonusItem.emitter.render(g);
			}
			for (int i = 0; i < 3; i++) {
				pucks[i].emitter.render(g);
				pucks[i].paint(g, 3);
			}

			if ((eventPanel.isActive()) || Game.instance.settings.twoPlayerBonus)
				SpriteRenderer.setClip(0, 175, 0, 207);
			if (eventPanel.mode != 0)
				panelBackground.drawBackground(g, 176, 208);

			eventPanel.paint(g);
			if (Game.instance.settings.twoPlayerBonus) 
			{
					bonusItem.paintLabel(g, 3, fontId);
			}
		}
	}

	/**
	 * Per-frame tick: moves the puck, mallets, goal mouths and bonus item, scores goals and
	 * reacts to the panel results. Returns false when the match was left by key.
	 */
	public final boolean update(int dt, int pressed, int held) {
		lastUpdateTime = System.currentTimeMillis();
		// Either key bit in 0xc00000 leaves the match before any puck moves, so nothing can score
		// on that frame.
		if ((held & 0xc00000) != 0) {
			exitToMenu();
			RenderFlags.suspended = false;
			return false;
		}

		if (mMode == 1 || mMode == 0) {
			for (int i = 0; i < 3; i++) {
				pucks[i].setInput(pressed, held);
				pucks[i].integrate();
				pucks[i].clampToArena(arena);
				pucks[0].resolveCollision(pucks[i]);
			}

			goalMouths[0].update(dt);
			goalMouths[1].update(dt);

			// The bonus item only plays in mode 0 with its option on; renderPlayfield draws it
			// under the same test.
			if (Game.instance.settings.quickMatchBonus && mMode == 0) {
				bonusItem.tick(dt);
				bonusItem.checkCollision(pucks[0]);
				bonusItem.checkCollision(pucks[1]);
				bonusItem.checkCollision(pucks[2]);
				bonusItem.applyPosition();
				bonusItem.emitter.update();
				bonusItem.emitter.update();
				bonusItem.applyLayout(0);
			}

			for (int i = 0; i < 3; i++) {
				pucks[i].applyPosition();
				if (i == 2 || i == 1)
					pucks[i].emitter.update();
				pucks[i].applyLayout(0);
				switch (i) {
				case 0:
					pucks[i].emitter.followTarget(pucks[i]);
					pucks[i].emitter.update();
					break;

				default:
					break;
				}
			}
			// puck left the table at one end or the other
			if (pucks[0].y < -pucks[0].speed) {
				// While the tutorial runs no point is scored. Puck 0 is stopped and the tutorial
				// gets event 10 at this end or 9 at the far end.
				if (tutorial.phase == 0) {
					// Which score rises depends on pucks[0].reversed, so the same exit credits the
					// other side while the reverse item runs.
					if (pucks[0].reversed) {
						pucks[2].score++;
					} else
						pucks[1].score++;
					resetRound(1);
				} else {
					pucks[0].flags = 0;
					pucks[0].velX = pucks[0].velY = 0;
					tutorial.trigger(10);
				}
			} else if (pucks[0].y > 1310720 + pucks[0].speed) {
				if (tutorial.phase == 0) {
					if (pucks[0].reversed) {
						pucks[1].score++;
					} else
						pucks[2].score++;

					resetRound(2);
				} else {
					pucks[0].flags = 0;
					pucks[0].velX = pucks[0].velY = 0;
					tutorial.trigger(9);
				}
			} else if (tutorial.phase != 0 && (pucks[0].flags & 1) != 0 && Math.abs(pucks[0].velX) + Math.abs(pucks[0].velY) < 64
					&& pucks[0].y > arena.nearBounds.bumpers[0].position.z + pucks[0].speed) {
				// A tutorial puck at rest (friction no longer slows a speed under 64) past the near
				// mallet's reach, the far one being off, shows the step's hint again as a puck let by does.
				pucks[0].flags = 0;
				tutorial.trigger(10);
			}
			switch (eventPanel.tick(dt, held)) {
			case 1:
				eventPanel.configure(5, 0, fontId, backdropSprite, mMode);
				panelBackground.setStyle(4);
				break;
			case 2:
				eventPanel.configure(6, 0, fontId, backdropSprite, mMode);
				panelBackground.setStyle(3);
				break;
			case 3:
				// Result 3 opens panel 9 only in mode 1 while stats are recording.
				if (mMode == 1 && Game.instance.stats.isRecordSet()) {
					eventPanel.configure(9, 0, fontId, backdropSprite, mMode);
					panelBackground.setStyle(4);
					break;
				}
				// otherwise leave the match like case 7
			case 7:
				// serviceRepaints runs the queued paint before release() nulls the sprites that
				// the paint code reads.
				RenderFlags.suspended = true;
				((Canvas) AirHockeyMIDlet.instance.display).repaint();
				((Canvas) AirHockeyMIDlet.instance.display).serviceRepaints();
				release();
				Game.instance.state = 19;
				Game.instance.stateMachine.setState(Game.instance.menuScreen);
				return true;
			case 6:
				// A score of 6 is one goal short of the 7 that ends the match.
				if (pucks[1].score == 6 || pucks[2].score == 6) {
					eventPanel.configure(10, 0, fontId, backdropSprite, mMode);
					panelBackground.setStyle(0);
				}
				break;
			}
			// A true result from the tutorial serves again from side 1.
			if (tutorial.update(dt, held))
				resetRound(1);
		}
		// Unlike modes 0 and 1, mode 2 scores goals with no tutorial check.
		if (mMode == 2) {
			for (int i = 0; i < 3; i++) {
				pucks[i].setInput(pressed, held);
				pucks[i].integrate();
				pucks[i].clampToArena(arena);
				pucks[0].resolveCollision(pucks[i]);
			}

			goalMouths[0].update(dt);
			goalMouths[1].update(dt);

			if (Game.instance.settings.twoPlayerBonus) {
				bonusItem.tick(dt);
				bonusItem.checkCollision(pucks[0]);
				bonusItem.checkCollision(pucks[1]);
				bonusItem.checkCollision(pucks[2]);
				bonusItem.applyPosition();
				bonusItem.emitter.update();
				bonusItem.emitter.update();
				bonusItem.applyLayout(3);

			}

			for (int i = 0; i < 3; i++) {
				pucks[i].applyPosition();
				if (i == 0) {
					pucks[i].applyLayout(3);
					pucks[i].emitter.followTarget(pucks[i]);
					pucks[i].emitter.update();
				} else {
					pucks[i].emitter.update();
					pucks[i].applyLayout(3);
				}

			}
			for (int i = 0; i < 3; i++) {
				pucks[i].applyPosition();
				pucks[i].applyLayout(3);
			}

			if (pucks[0].y < -pucks[0].speed) {
				if (pucks[0].reversed) {
					pucks[2].score++;
				} else
					pucks[1].score++;

				resetRound(1);
			} else if (pucks[0].y > 1310720 + pucks[0].speed) {
				if (pucks[0].reversed) {
					pucks[1].score++;
				} else
					pucks[2].score++;

				resetRound(2);
			}
			switch (eventPanel.tick(dt, held)) {
			case 1:
				eventPanel.configure(5, 0, fontId, backdropSprite, mMode);
				panelBackground.setStyle(4);
				break;
			case 2:
				eventPanel.configure(6, 0, fontId, backdropSprite, mMode);
				panelBackground.setStyle(3);
				break;
			case 3:
				eventPanel.configure(7, 0, fontId, backdropSprite, mMode);
				panelBackground.setStyle(0);
				break;
			// Results 4 and 5 both release the sprites and leave the match: 4 starts a new match,
			// 5 goes to the menu with state 0.
			case 4:
				release();
				Game.instance.stateMachine.setState(Game.instance.matchScreen);
				return true;

			case 5:
				release();
				
				Game.instance.state = 0;
				Game.instance.stateMachine.setState(Game.instance.menuScreen);
				
				return true;

			case 6:
				if (pucks[1].score == 6 || pucks[2].score == 6) {
					eventPanel.configure(10, 0, fontId, backdropSprite, mMode);
					panelBackground.setStyle(0);
				}
				break;
			default:
			}
		}
		// playTime only grows while no panel is active and no tutorial is running.
		if (!eventPanel.isActive() && tutorial.phase == 0) {
			playTime += dt;
		}
		return true;
	}

	public final void exitToMenu() {
		// State 8 is used while the tutorial runs in modes 0 and 1, and for any unknown mode.
		int nextScreen = 8;

		switch (mMode) {
		case 0:
			if (tutorial.phase == 0) {
				nextScreen = 6;
			}
			break;
		case 1:
			if (tutorial.phase == 0) {
				nextScreen = 7;
			}
			break;
		case 2:
			nextScreen = 6;
			break;
		default:
			break;
		}

		Game.instance.state = nextScreen;
		Game.instance.stateMachine.setState(Game.instance.menuScreen);
	}

	/**
	 * Mode 0 needs digitSprite, and mode 3 farDigitSprite and nearDigitSprite. Each returned state
	 * is stored for the next draw. The second digit of a pair gets score + 8, so a score of 3
	 * draws 3 and 11.
	 */
	public final void drawDigits(Graphics g, int mode) {
		switch (mode) {
		case 0:
			digitStates[0] = digitSprite.drawFrameAt(g, digitStates[0], 0, 0, pucks[2].score);
			digitStates[1] = digitSprite.drawFrameAt(g, digitStates[1], 0, 0, pucks[1].score + 8);
			break;

		case 3:
			digitStates[0] = farDigitSprite.drawFrameAt(g, digitStates[0], 0, 0, pucks[1].score);
			digitStates[1] = farDigitSprite.drawFrameAt(g, digitStates[1], 0, 0, pucks[1].score + 8);
			digitStates[2] = nearDigitSprite.drawFrameAt(g, digitStates[2], 0, 0, pucks[2].score);
			digitStates[3] = nearDigitSprite.drawFrameAt(g, digitStates[3], 0, 0, pucks[2].score + 8);
			break;
		}
	}

	/**
	 * Resets the puck, mallets, bonus item and goal mouths for the next serve after side
	 * scored, and shows the goal or match-end panel.
	 */
	public final boolean resetRound(int side) {
		pucks[1].reset();
		pucks[2].reset();
		int outcome;
		Contact p0 = pucks[0];
		// outcome is 2 when side did not make the last hit and 1 for hit kind 1; otherwise it is
		// kind + 1. For example, kind 2 gives 3 and kind 5 gives 6, the values recordRound counts.
		if (p0.lastHitter != side)
			outcome = 2;
		else if (p0.lastHitKind == 1)
			outcome = 1;
		else
			outcome = p0.lastHitKind + 1;
		p0.reset();
		p0.velX = 32768;
		bonusItem.reset();
		// Side 2 serves at 819200 and side 1 at 491520, which are 5/8 and 3/8 of 1310720.
		if (side == 2) {
			p0.y = 819200;
		} else {
			p0.y = 491520;
		}
		p0.serving = true;
		goalMouths[0].setState(0);
		goalMouths[1].setState(0);

		// A running tutorial step overrides the serve position and speed. With velX of -1, puck 0
		// keeps flags at 0.
		SpawnInfo pending = tutorial.pendingSpawn();
		if (pending != null) {
			p0.y = pending.y;
			p0.x = pending.x;
			p0.velX = pending.velX;
			p0.velY = pending.velY;
			pucks[1].flags = 0;
			if (pending.velX == -1)
				pucks[0].flags = 0;
			else
				pucks[0].flags = 1;
		} else if (pucks[side].score == 7) {
			// match won
			if (mMode == 1)
			{
				// In mode 1 the stats round begins before and ends after the goal is recorded,
				// both times with the final scores.
				Game.instance.stats.beginRound(pucks[1].score, pucks[2].score);
			}
			if (side == 2) {
				eventPanel.configure(2, outcome, fontId, backdropSprite, mMode);
				panelBackground.setStyle(1);
			} else {
				eventPanel.configure(4, outcome, fontId, backdropSprite, mMode);
				panelBackground.setStyle(2);
			}
			recordRound(side, outcome);

			if (mMode == 1)
			{
				Game.instance.stats.endRound(pucks[1].score, pucks[2].score);
			}
			// After a match win all three puck flags are cleared.
			pucks[1].flags = 0;
			pucks[2].flags = 0;
			pucks[0].flags = 0;
		} else if (pucks[side].score != 0) {
			if (side == 2) {
				eventPanel.configure(1, outcome, fontId, backdropSprite, mMode);
				panelBackground.setStyle(1);
			} else {
				eventPanel.configure(3, outcome, fontId, backdropSprite, mMode);
				panelBackground.setStyle(2);
			}
			recordRound(side, outcome);
		} else {
			pucks[1].flags = 1;
			pucks[0].flags = 1;
		}
		return true;
	}

	// counts the goal kind in the stats (mode 1 only) and plays sound 10
	private void recordRound(int side, int outcome) {
		// Side 2 maps outcomes 1, 3, 4, 5, 6 to goalCounts 5, 1, 2, 3, 4. The other side only
		// counts outcome 2, in goalCounts[6]. Sound 10 plays in every mode.
		if (mMode == 1) {
			if (side == 2) {
				switch (outcome) {
				case 1:
					Game.instance.stats.goalCounts[5]++;
					break;
				case 3:
					Game.instance.stats.goalCounts[1]++;
					break;
				case 4:
					Game.instance.stats.goalCounts[2]++;
					break;
				case 5:
					Game.instance.stats.goalCounts[3]++;
					break;
				case 6:
					Game.instance.stats.goalCounts[4]++;
					break;
				}
				
			} else if (outcome == 2) {
				Game.instance.stats.goalCounts[6]++;
			}
		}
		Game.instance.soundBank.playSound(10, false);
	}

	private void clearDigits() {
		for (int i = 0; i < digitStates.length; i++)
			digitStates[i] = -1;
	}

	/**
	 * Reads the goal mouth array, so it must not run before the goal mouths exist.
	 */
	public final void resetAll() {
		for (int i = 0; i < goalMouths.length; ++i) {
			goalMouths[i].clearFrameCache();
		}
		clearDigits();
	}

}
