package unnamed;

import jamdat.AirHockeyMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameScene {

	public GameHud eventPanel;

	public GameFlow gameFlow;

	public TouchController touchController;

	public StageLayout arena;

	private EnemySpawner striker;

	public CharacterAnimator[] goalMouths;

	public Contact[] pucks;

	public int mMode;

	public SpriteImage puckSprite;

	public SpriteImage floorSprite;

	public SpriteImage wallSprite;
	public SpriteImage paddleSpriteA;
	public SpriteImage paddleSpriteB;
	public SpriteImage goalSprite;

	public SpriteImage backdropSprite;

	public SpriteImage iconSprite;
	public SpriteImage rimSprite;
	public SpriteImage tableSprite;
	public SpriteImage scoreSprite;

	public SpriteImage timerSprite;
	private int[] digitStates; // last drawn state per score digit, -1 when unset

	public ParticleEmitter trailA;
	public ParticleEmitter trailB;
	public ParticleEmitter trailC;
	public ParticleEmitter trailD;
	
	private StripeBackground hudLayer;
	
	public int playTime; // accumulates while no panel is shown and play is running

	public int level;

	public long lastInputTime; // set on every update call

	public GameScene() {
		hudLayer = null;

		mMode = 0;
		playTime = 0;
		level = 0;

		digitStates = new int[4];

		new MenuPanel();

		eventPanel = new GameHud(this);

		gameFlow = new GameFlow(this);
		touchController = new TouchController(this);
		arena = new StageLayout();
		striker = new EnemySpawner();
		striker.owner = this;
		gameFlow.setEnabled(false);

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

		puckSprite = null;
		floorSprite = null;
		wallSprite = null;
		paddleSpriteA = null;
		paddleSpriteB = null;
		goalSprite = null;
		backdropSprite = null;
		iconSprite = null;
		rimSprite = null;
		tableSprite = null;
		scoreSprite = null;
		timerSprite = null;

		trailC = null;
		trailD = null;
		trailA = null;
		trailB = null;
		// Must stay after the goal mouth array is filled, because resetAll resets each goal mouth and sets
		// every digit state back to -1.
		resetAll();

	}

	/**
	 * Starts a match in the given mode: loads the sprites, places pucks, striker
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

		// Modes 0 and 1 load from altSpriteBank and score with iconSprite. Any other mode loads
		// from spriteBank and uses scoreSprite and timerSprite. drawDigits depends on this
		// pairing.
		if (mode == 0 || mode == 1) {
			puckSprite = Game.instance.altSpriteBank.getSprite(7);
			rimSprite = Game.instance.altSpriteBank.getSprite(4);
			floorSprite = Game.instance.altSpriteBank.getSprite(8);
			wallSprite = Game.instance.altSpriteBank.getSprite(9);
			paddleSpriteA = Game.instance.altSpriteBank.getSprite(6);
			paddleSpriteB = Game.instance.altSpriteBank.getSprite(5);
			goalSprite = Game.instance.altSpriteBank.getSprite(2);
			Game.instance.altSpriteBank.getSprite(3);
			iconSprite = Game.instance.altSpriteBank.getSprite(1);
			tableSprite = Game.instance.altSpriteBank.getSprite(11);
			scoreSprite = null;
			timerSprite = null;
			hudLayer = new StripeBackground(Game.instance.altSpriteBank.getSprite(10));

			arena.init(wallSprite, 16);

			trailA = new ParticleEmitter();
			trailB = new ParticleEmitter();
			trailD = new ParticleEmitter();
			trailC = new ParticleEmitter();
			trailA.setup(tableSprite, 0);
			trailB.setup(tableSprite, 0);
			trailD.setup(tableSprite, 0);
			trailC.setup(tableSprite, 0);
			pucks[1].setup(1, 0, 1212416, 98304, 98304, 0, 0, 32768, 49152, 1, puckSprite, 1, trailD);
			pucks[2].setup(1, 0, 196608, 98304, 98304, 0, 0, 32768, 49152, 2, puckSprite, 0, trailC);
			pucks[0].setup(1, 0, 655360, 90112, 90112, 0x1000, -24576, 0x4000, 45056, 0, floorSprite,
					2, trailA);

			striker.setup(1, 0, 655360, 81920, 81920, 0, 0, 0, 40960, 5, goalSprite, trailB);
			goalMouths[0].start(1, 0, 0x140000, 0, paddleSpriteA);
			goalMouths[1].start(1, 0, 0x140000, 1, paddleSpriteB);
			resetRound(1);
			// the opening panel only shows when no tutorial step is running
			if (gameFlow.phase == 0) {
				eventPanel.configure(8, 0, level, backdropSprite, mode);
				hudLayer.setStyle(0);
			}
		} else {
			puckSprite = Game.instance.spriteBank.getSprite(6);
			rimSprite = Game.instance.spriteBank.getSprite(11);
			floorSprite = Game.instance.spriteBank.getSprite(7);
			wallSprite = Game.instance.spriteBank.getSprite(8);
			paddleSpriteA = Game.instance.spriteBank.getSprite(5);
			paddleSpriteB = Game.instance.spriteBank.getSprite(4);
			goalSprite = Game.instance.spriteBank.getSprite(3);
			scoreSprite = Game.instance.spriteBank.getSprite(1);
			timerSprite = Game.instance.spriteBank.getSprite(2);
			tableSprite = Game.instance.spriteBank.getSprite(10);
			iconSprite = null;
			hudLayer = new StripeBackground(Game.instance.spriteBank.getSprite(9));

			arena.init(wallSprite, 16);

			trailA = new ParticleEmitter();
			trailB = new ParticleEmitter();
			trailD = new ParticleEmitter();
			trailC = new ParticleEmitter();
			trailA.setup(tableSprite, 3);
			trailB.setup(tableSprite, 3);
			trailD.setup(tableSprite, 3);
			trailC.setup(tableSprite, 3);
			pucks[1].setup(1, 0, 1212416, 98304, 98304, 0, 0, 32768, 49152, 1, puckSprite, 0, trailD);
			pucks[2].setup(1, 0, 98304, 98304, 98304, 0, 0, 32768, 49152, 2, puckSprite, 0, trailC);
			pucks[0].setup(1, 0, 655360, 90112, 90112, 0x1000, -24576, 0x4000, 45056, 0, floorSprite, 2, trailA);
			striker.setup(1, 0, 655360, 81920, 81920, 0, 0, 0, 40960, 5, goalSprite, trailB);
			goalMouths[0].start(1, 0, 0x140000, 0, paddleSpriteA);
			goalMouths[1].start(1, 0, 0x140000, 1, paddleSpriteB);
			resetRound(1);
			
			eventPanel.configure(8, 0, level, backdropSprite, mode);
			hudLayer.setStyle(0);
		}
		return true;
	}

	/**
	 * Drops the match sprites and clears the cached layers.
	 */
	public final void release() {
		hudLayer = null;
		Game.instance.spriteSets[2].unloadAll();
		Game.instance.spriteSets[1].unloadAll();
		rimSprite = null;

		iconSprite = null;

		scoreSprite = null;
		timerSprite = null;
		backdropSprite = null;

		goalSprite = null;
		wallSprite = null;
		floorSprite = null;
		puckSprite = null;
		paddleSpriteA = null;
		tableSprite = null;
		paddleSpriteB = null;
	}

	/**
	 * True once either side has 7 goals, which is the score resetRound treats as a match win.
	 */
	public final boolean isMatchOver() {
		if (pucks[1].score != 7 && pucks[2].score != 7)
			return false;

		return true;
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
	 * Draws pucks, striker and the overlay panels on top of the table.
	 */
	public final void renderPlayfield(Graphics g) {
		SpriteRenderer.setClip(0, 175, 0, 207);
		if (mMode == 1 || mMode == 0) {
			boolean redLit = Game.instance.settings.quickMatchBonus && mMode == 0;
			SpriteRenderer.setClip(0, 175, goalMouths[0].getDrawTop(), goalMouths[1].getDrawBottom());
			pucks[1].emitter.render(g);
			pucks[2].emitter.render(g);

			if (redLit)
				striker.paintSprite(g, 0, level);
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

			if (redLit) {
				SpriteRenderer.setClip(0, 175, 0, goalMouths[1].getDrawBottom() - 1);
				striker.emitter.render(g);
			}

			// While a panel, the striker or the flow is showing, the clip widens back to the full
			// area so those overlays are not cut to the goal mouth band.
			boolean sep = !(eventPanel.isActive() || redLit || gameFlow.isShowing());

			if (!sep)
				SpriteRenderer.setClip(0, 175, 0, 207);

			if (eventPanel.mode != 0)
				hudLayer.drawBackground(g, 176, 208);
			

			eventPanel.paint(g);
			if (redLit)
				striker.paintLabel(g, 0, level);

			if (gameFlow.isShowing()) {
				hudLayer.setStyle(0);
				hudLayer.drawBackground(g, 176, 208);
			}
			gameFlow.paint(g);

		}

		if (mMode == 2) {

			SpriteRenderer.setClip(goalMouths[0].getDrawRight() + 1, goalMouths[1].getDrawLeft() - 1, 0, 207);

			if (Game.instance.settings.twoPlayerBonus) {
				striker.paintSprite(g, 3, level);
				striker.emitter.render(g);
			}
			for (int i = 0; i < 3; i++) {
				pucks[i].emitter.render(g);
				pucks[i].paint(g, 3);
			}

			if ((eventPanel.isActive()) || Game.instance.settings.twoPlayerBonus)
				SpriteRenderer.setClip(0, 175, 0, 207);
			if (eventPanel.mode != 0)
				hudLayer.drawBackground(g, 176, 208);

			eventPanel.paint(g);
			if (Game.instance.settings.twoPlayerBonus) 
			{
					striker.paintLabel(g, 3, level);
			}
		}
	}

	/**
	 * Per-frame tick: moves pucks, goal mouths and striker, scores goals and reacts
	 * to the panel results. Returns false when the match was left by key.
	 */
	public final boolean update(int dt, int ptrTrig, int key) {
		lastInputTime = System.currentTimeMillis();
		// Either key bit in 0xc00000 leaves the match before any puck moves, so nothing can score
		// on that frame.
		if ((key & 0xc00000) != 0) {
			exitToMenu();
			RenderFlags.suspended = false;
			return false;
		}

		if (mMode == 1 || mMode == 0) {
			for (int i = 0; i < 3; i++) {
				pucks[i].setInput(ptrTrig, key);
				pucks[i].integrate();
				pucks[i].clampToArena(arena);
				pucks[0].resolveCollision(pucks[i]);
			}

			goalMouths[0].update(dt);
			goalMouths[1].update(dt);

			// The striker only plays in mode 0 with the AI option on; renderPlayfield draws it
			// under the same test.
			if (Game.instance.settings.quickMatchBonus && mMode == 0) {
				striker.tick(dt);
				striker.checkCollision(pucks[0]);
				striker.checkCollision(pucks[1]);
				striker.checkCollision(pucks[2]);
				striker.applyPosition();
				striker.emitter.update();
				striker.emitter.update();
				striker.applyLayout(0);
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
				// In a flow phase other than 0 no point is scored. Puck 0 is stopped and the flow
				// gets event 10 at this end or 9 at the far end.
				if (gameFlow.phase == 0) {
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
					gameFlow.trigger(10);
				}
			} else if (pucks[0].y > 1310720 + pucks[0].speed) {
				if (gameFlow.phase == 0) {
					if (pucks[0].reversed) {
						pucks[1].score++;
					} else
						pucks[2].score++;

					resetRound(2);
				} else {
					pucks[0].flags = 0;
					pucks[0].velX = pucks[0].velY = 0;
					gameFlow.trigger(9);
				}
			}
			switch (eventPanel.tick(dt, key)) {
			case 1:
				eventPanel.configure(5, 0, level, backdropSprite, mMode);
				hudLayer.setStyle(4);
				break;
			case 2:
				eventPanel.configure(6, 0, level, backdropSprite, mMode);
				hudLayer.setStyle(3);
				break;
			case 3:
				// Result 3 opens panel 9 only in mode 1 while stats are recording.
				if (mMode == 1 && Game.instance.stats.isRecording()) {
					eventPanel.configure(9, 0, level, backdropSprite, mMode);
					hudLayer.setStyle(4);
					break;
				}
				// otherwise leave the match like case 7
			case 7:
				// serviceRepaints runs the queued paint before release() nulls the sprites that
				// the paint code reads.
				RenderFlags.suspended = true;
				((Canvas) AirHockeyMIDlet.instance.display).repaint();
				((Canvas) AirHockeyMIDlet.instance.display).serviceRepaints();
				GameScene.this.release();
				Game.instance.state = 19;
				Game.instance.stateMachine.setState(Game.instance.playState);
				return true;
			case 6:
				// A score of 6 is one goal short of the 7 that ends the match.
				if (pucks[1].score == 6 || pucks[2].score == 6) {
					eventPanel.configure(10, 0, level, backdropSprite, mMode);
					hudLayer.setStyle(0);
				}
				break;
			}
			// A true result from the flow serves again from side 1.
			if (gameFlow.update(dt, key))
				resetRound(1);
		}
		// Unlike modes 0 and 1, mode 2 scores goals with no flow-phase check.
		if (mMode == 2) {
			for (int i = 0; i < 3; i++) {
				pucks[i].setInput(ptrTrig, key);
				pucks[i].integrate();
				pucks[i].clampToArena(arena);
				pucks[0].resolveCollision(pucks[i]);
			}

			goalMouths[0].update(dt);
			goalMouths[1].update(dt);

			if (Game.instance.settings.twoPlayerBonus) {
				striker.tick(dt);
				striker.checkCollision(pucks[0]);
				striker.checkCollision(pucks[1]);
				striker.checkCollision(pucks[2]);
				striker.applyPosition();
				striker.emitter.update();
				striker.emitter.update();
				striker.applyLayout(3);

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
			switch (eventPanel.tick(dt, key)) {
			case 1:
				eventPanel.configure(5, 0, level, backdropSprite, mMode);
				hudLayer.setStyle(4);
				break;
			case 2:
				eventPanel.configure(6, 0, level, backdropSprite, mMode);
				hudLayer.setStyle(3);
				break;
			case 3:
				eventPanel.configure(7, 0, level, backdropSprite, mMode);
				hudLayer.setStyle(0);
				break;
			// Results 4 and 5 both release the sprites and leave the match: 4 goes to the results
			// screen, 5 to the menu with state 0.
			case 4:
				GameScene.this.release();
				Game.instance.stateMachine.setState(Game.instance.menuState);
				return true;

			case 5:
				GameScene.this.release();
				
				Game.instance.state = 0;
				Game.instance.stateMachine.setState(Game.instance.playState);
				
				return true;

			case 6:
				if (pucks[1].score == 6 || pucks[2].score == 6) {
					eventPanel.configure(10, 0, level, backdropSprite, mMode);
					hudLayer.setStyle(0);
				}
				break;
			default:
			}
		}
		// playTime only grows while no panel is active and no flow phase is running.
		if (!eventPanel.isActive() && gameFlow.phase == 0) {
			playTime += dt;
		}
		return true;
	}

	public final void exitToMenu() {
		// State 8 is used during a running flow phase in modes 0 and 1, and for any unknown mode.
		int nextScreen = 8;

		switch (mMode) {
		case 0:
			if (gameFlow.phase == 0) {
				nextScreen = 6;
			}
			break;
		case 1:
			if (gameFlow.phase == 0) {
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
		Game.instance.stateMachine.setState(Game.instance.playState);
	}

	/**
	 * Mode 0 needs iconSprite, and mode 3 needs timerSprite and scoreSprite. Each returned state
	 * is stored for the next draw. The second digit of a pair gets score + 8, so a score of 3
	 * draws 3 and 11.
	 */
	public final void drawDigits(Graphics g, int mode) {
		switch (mode) {
		case 0:
			digitStates[0] = iconSprite.drawFrameAt(g, digitStates[0], 0, 0, pucks[2].score);
			digitStates[1] = iconSprite.drawFrameAt(g, digitStates[1], 0, 0, pucks[1].score + 8);
			break;

		case 3:
			digitStates[0] = timerSprite.drawFrameAt(g, digitStates[0], 0, 0, pucks[1].score);
			digitStates[1] = timerSprite.drawFrameAt(g, digitStates[1], 0, 0, pucks[1].score + 8);
			digitStates[2] = scoreSprite.drawFrameAt(g, digitStates[2], 0, 0, pucks[2].score);
			digitStates[3] = scoreSprite.drawFrameAt(g, digitStates[3], 0, 0, pucks[2].score + 8);
			break;
		}
	}

	/**
	 * Resets pucks, striker and goal mouths for the next serve after side scored,
	 * and shows the goal or match-end panel.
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
			outcome = 3 + p0.lastHitKind - 2;
		p0.reset();
		p0.velX = 32768;
		striker.reset();
		// Side 2 serves at 819200 and side 1 at 491520, which are 5/8 and 3/8 of 1310720.
		if (side == 2) {
			p0.y = 819200;
		} else {
			p0.y = 491520;
		}
		p0.serving = true;
		goalMouths[0].setState(0);
		goalMouths[1].setState(0);

		// A pending flow spawn overrides the serve position and speed. With velX of -1, puck 0
		// keeps flags at 0.
		SpawnInfo pending = gameFlow.pendingSpawn();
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
				eventPanel.configure(2, outcome, level, backdropSprite, mMode);
				hudLayer.setStyle(1);
			} else {
				eventPanel.configure(4, outcome, level, backdropSprite, mMode);
				hudLayer.setStyle(2);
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
				eventPanel.configure(1, outcome, level, backdropSprite, mMode);
				hudLayer.setStyle(1);
			} else {
				eventPanel.configure(3, outcome, level, backdropSprite, mMode);
				hudLayer.setStyle(2);
			}
			recordRound(side, outcome);
		} else {
			pucks[1].flags = 1;
			pucks[0].flags = 1;
		}
		return true;
	}

	// counts the goal kind in the stats (mode 1 only) and posts event 10
	private void recordRound(int side, int outcome) {
		// Side 2 maps outcomes 1, 3, 4, 5, 6 to winCounts 5, 1, 2, 3, 4. The other side only
		// counts outcome 2, in winCounts[6]. Event 10 is posted in every mode.
		if (mMode == 1) {
			if (side == 2) {
				switch (outcome) {
				case 1:
					Game.instance.stats.winCounts[5]++;
					break;
				case 3:
					Game.instance.stats.winCounts[1]++;
					break;
				case 4:
					Game.instance.stats.winCounts[2]++;
					break;
				case 5:
					Game.instance.stats.winCounts[3]++;
					break;
				case 6:
					Game.instance.stats.winCounts[4]++;
					break;
				}
				
			} else if (outcome == 2) {
				Game.instance.stats.winCounts[6]++;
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
