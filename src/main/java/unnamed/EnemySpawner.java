/*
 * Runs a timed power-up pickup for an actor whose team is 5. tick moves state 0 (waiting) to 1
 * (appearing), 2 (shown and collectable), then either back to 0 when time runs out, or to 3 after
 * onTouch. checkCollision calls onTouch only in state 2, and onTouch applies one of nine effects.
 * It also saves the goal mouth and mallet indexes that state 3 uses to undo the effect once
 * effectTime reaches zero. paintSprite and paintLabel draw the item, its label and the countdown
 * by layer and state.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class EnemySpawner
extends Actor2 
{
	public EnemySpawner()
	{
		// Each cooldown starts at its type's interval, so with interval 1 the first roll of a type
		// spawns it.
		for (int i = 0; i < 9; i++)
			spawnCooldowns[i] = spawnTypes[i].interval;

		// stateTicks is not reset between states 1 and 2, so it counts up to appearDelay and then
		// on to showDuration, which keeps the item shown for 150 ticks.
		appearDelay = Timings.entries[1].value * 2 / 3;
		showDuration = 150 + appearDelay;
		effectTime = 0;
	}

	public final void reset()
	{
		super.reset();

		state = 0;
		spawnType = 0;
		spawnCounter = 0;
		side = -1;
		frame = 0;
		collected = false;
	}

	public final void tick(int dt)
	{
		// effectTime counts down on every tick, even while the spawner is inactive, and clamps at
		// 0.
		effectTime -= dt;
		if (effectTime < 0)
			effectTime = 0;
		if ((super.flags & 0x1) == 1)
		switch (super.team) {
		default:
			break;

		case 5:
			switch (state) {
			case 0:
				// Counting pauses while a tutorial phase or event panel mode is set or the emitter
				// is busy. A spawn is tried only on every 128th counted tick.
				if (super.owner.tutorial.phase != 0 ||
					super.owner.eventPanel.mode != 0 ||
					super.emitter.active)
					break;
				spawnCounter++;
				if (spawnCounter != 128)
					break;
				spawnCounter = 0;

				// pick a corner and an item type at random
				int positionRoll = Game.instance.random.nextBounded(256);
				int typeRoll = Game.instance.random.nextBounded(256);
				// corner takes bits 3 and 4 of the first roll, so it is 0 to 3, and type is the
				// second roll mod 9.
				int corner = (positionRoll >> 3) & 3;
				int type = typeRoll % 9;
				// An interval of 0 short-circuits, so that type never spawns. Otherwise the type's
				// cooldown drops once per roll and it spawns only when the cooldown reaches 0.
				if (spawnTypes[type].interval == 0 || --spawnCooldowns[type] != 0)
					break;
				super.startX = FixedMath.fromInt(spawnOffsets[corner][0]);
				super.startY = FixedMath.fromInt(spawnOffsets[corner][1]);
				// Both non-mode-2 branches shift y by the same amount. Only the frame differs:
				// corners 0 and 1 use frames 9 to 17.
				if (super.owner.mMode == 2) {
					frame = type;
				}
				else
				if (corner >= 2) {
					super.startY += FixedMath.fromInt(208) >> 7;
					frame = type;
				} else {
					super.startY += FixedMath.fromInt(208) >> 7;
					frame = type + 9;
				}
				super.x = super.startX;
				super.y = super.startY;
				spawnCooldowns[type] = spawnTypes[type].interval;
				spawnType = type;
				state = 1;
				stateTicks = 0;
				phase = 0;
				super.emitter.start(1, this);
				break;

			case 1:
				stateTicks++;
				if (stateTicks == appearDelay)
				{
					label = Game.instance.strings.parts(spawnTypes[spawnType].textKey)[0];
					state = 2;
				}
				break;

			case 2:
				// phase advances 0x88 per tick and wraps within 12 bits before it feeds the sine
				// bob.
				phase += 0x88;
				phase &= 0xfff;
				// mode 2 flickers by a pixel, other modes bob along a sine curve
				switch (super.owner.mMode) {
				case 2:
					// Flicker happens only in the first 8 ticks of each 32-tick block. For
					// example, stateTicks 34 (0x22) has bit 1 and bit 5 set, which gives -1.
					if ((stateTicks & 0x1f) < 8) {
						if ((stateTicks & 2) != 0) {
							bobOffset = ((stateTicks & 0x20) != 0) ? -1 : 0;
							break;
						}
						bobOffset = ((stateTicks & 0x20) != 0) ? 0 : 1;
						break;
					}
					bobOffset = 0;
					break;

				default:
					bobOffset = FixedMath.sin(phase);
					bobOffset = FixedMath.mul(bobOffset, 0x2916);
					bobOffset = FixedMath.normalize(bobOffset);
					break;
				}
				if (++stateTicks == showDuration)
				{
					state = 0;
					break;
				}
				// Fires emitter.lifeSpan ticks before the item disappears.
				if (stateTicks == showDuration - super.emitter.lifeSpan)
					super.emitter.start(0, this);
				break;

			case 3:
				if (effectTime != 0)
					break;
				// The undo uses the indexes saved by onTouch. Types 1 and 4 restore nothing
				// here.
				state = 0;
				// These cases undo the effects applied in onTouch with the same spawnType.
				switch (spawnType) {
				case 0:
					super.owner.pucks[0].reversed = false;
					break;

				case 1:
					break;

				case 2:
					super.owner.goalMouths[targetGoalMouth].setState(0);
					break;

				case 3:
					super.owner.pucks[enlargedMallet].setEnlarged(false);
					break;

				case 4:
					break;

				case 5:
					super.owner.pucks[0].setBlocked(0, false);
					break;

				case 6:
					super.owner.pucks[lockedMallet].locked = false;
					break;

				case 7:
					super.owner.pucks[0].setHidden(0, false);
					break;

				case 8:
					super.owner.pucks[0].setSlow(false);
					break;
				}
				break;
			}
			break;
		}
	}

	public final void onTouch(Contact contact)
	{
		// A contact from any team other than 0 only dismisses the item with emitter effect 4 and
		// applies no effect.
		if (contact.team != 0) {
			state = 0;
			super.emitter.start(4, this);
			return;
		}
		state = 3;
		int otherGoalMouth;
		int ownGoalMouth;
		int malletIndex;
		// Side 1 collects for goal mouth 1 and mallet 2. Any other side collects for goal mouth 0
		// and mallet 1.
		if (contact.side == 1) {
			otherGoalMouth = 0;
			ownGoalMouth = 1;
			targetGoalMouth = 1;
			malletIndex = 2;
		} else {
			otherGoalMouth = 1;
			ownGoalMouth = 0;
			targetGoalMouth = 0;
			malletIndex = 1;
		}
		// Durations are in effectTime units: 10000 for most types, 9960 for types 1 and 4, and
		// 31680 for type 2. The countdown shows effectTime / 1000, so 9960 is drawn as 09.
		switch (spawnType) {
		default:
			break;

		case 0:
			contact.reversed = true;
			effectTime = 10000;
			super.emitter.start(3, this);
			break;

		case 1:
			super.owner.goalMouths[otherGoalMouth].setState(3);
			effectTime = 9960;
			super.emitter.start(3, this);
			break;

		case 2:
			super.owner.goalMouths[ownGoalMouth].setState(2);
			effectTime = 31680;
			super.emitter.start(3, this);
			break;

		case 3:
			enlargedMallet = malletIndex;
			super.owner.pucks[enlargedMallet].setEnlarged(true);
			effectTime = 10000;
			super.emitter.start(3, this);
			break;

		case 4:
			// 1 - otherGoalMouth always equals ownGoalMouth.
			super.owner.goalMouths[1 - otherGoalMouth].setState(1);
			effectTime = 9960;
			super.emitter.start(3, this);
			break;

		case 5:
			contact.setBlocked(contact.side, true);
			effectTime = 10000;
			super.emitter.start(3, this);
			break;

		case 6:
			lockedMallet = malletIndex;
			super.owner.pucks[lockedMallet].locked = true;
			effectTime = 10000;
			super.emitter.start(3, this);
			break;

		case 7:
			contact.setHidden(ownGoalMouth, true);
			effectTime = 10000;
			super.emitter.start(3, this);
			break;

		case 8:
			contact.setSlow(true);
			effectTime = 10000;
			super.emitter.start(3, this);
			break;
		}
	}

	public final void checkCollision(Contact contact)
	{
		// Both actors must have flag bit 0 set and the item must be in state 2, so a pickup that
		// is appearing or already used cannot be touched twice.
		if ((super.flags & 0x1) == 1 && (contact.flags & 0x1) == 1 && state == 2 && super.owner.touchController.check(this, contact)) {
			onTouch(contact);
		}
	}

	public final void paintSprite(Graphics g, int layer, int fontId)
	{
		if ((super.flags & 0x1) == 1 && state == 2)
			switch (layer) {
			case 0:
				SpriteRenderer.draw(g, sprite, FixedMath.toInt(placement.screenPos.x), FixedMath.toInt(placement.screenPos.y) - FixedMath.toInt(bobOffset), frame);
				break;

			case 3:
				int frameIndex;
				// For the first 2 ticks of each 32-tick block frame 18 is drawn. After that it
				// alternates every 32 ticks between frame*2 and frame*2+1.
				if ((stateTicks & 0x1f) < 2)
					frameIndex = 18;
				else {
					frameIndex = ((stateTicks & 0x20) != 0) ? (frame << 1) : ((frame << 1) + 1);
				}
				SpriteRenderer.draw(g, sprite, FixedMath.toInt(placement.screenPos.x), FixedMath.toInt(placement.screenPos.y), frameIndex);
				break;
			}
	}

	public final void paintLabel(Graphics g, int layer, int fontId)
	{
		if ((super.flags & 0x1) == 1) {
			int width = Game.instance.font.getSampleWidth(fontId);
			int height = Game.instance.font.getLineHeight(fontId);
			switch (layer) {
			case 3:
				switch (state) {
				case 2:
					Game.instance.font.drawText(g, 2, label, FixedMath.toInt(placement.screenPos.x) - (height << 1), FixedMath.toInt(placement.screenPos.y), 2);
					// The second copy uses style 1 and is mirrored vertically about y = 208.
					Game.instance.font.drawText(g, 1, label, FixedMath.toInt(placement.screenPos.x) - (height << 1), 208 - FixedMath.toInt(placement.screenPos.y), 2);
					break;

				case 3:
					// label is set when state 1 ends, so state 3 always has a label from the last
					// spawn.
					displayText = label + " : " + Formatter.zeroPad(effectTime / 1000, 2);
					Game.instance.font.drawText(g, 2, displayText, 0, width, 1);
					Game.instance.font.drawText(g, 1, displayText, 176, 193, 1);
					break;
				}
				SpriteRenderer.draw(g, sprite, FixedMath.toInt(placement.screenPos.x), FixedMath.toInt(placement.screenPos.y), frame);
				break;

			case 0:
				switch (state) {
				case 2:
					Game.instance.font.drawText(g, 0, label, FixedMath.toInt(placement.screenPos.x), FixedMath.toInt(placement.screenPos.y) - (height << 1), 2);
					break;

				case 3:
					displayText = label + " : " + Formatter.zeroPad(effectTime / 1000, 2);
					Game.instance.font.drawText(g, 0, displayText, 0, 208 - height, 1);
					break;
				}
				break;
			}
		}
	}

	private int state;
	private int spawnType;
	private int stateTicks;
	private int phase;
	private int bobOffset;
	private int spawnCounter;
	private int frame;
	private int effectTime;
	/**
	 * These are per-spawner countdowns, one per entry of spawnTypes, and they are refilled from
	 * each type's interval after that type spawns.
	 */
	private int[] spawnCooldowns = new int[9];
	public String label;
	public String displayText;
	private int lockedMallet;
	private int enlargedMallet;
	public boolean collected;
	private int appearDelay;
	private int showDuration;

	public static final SpawnType spawnTypes[] = {
		new SpawnType(1, 'u'), new SpawnType(1, 'r'), new SpawnType(1, 'y'), new SpawnType(1, 'x'), 
		new SpawnType(1, 'p'), new SpawnType(1, 's'), new SpawnType(1, 'z'), new SpawnType(1, 'n'), 
		new SpawnType(1, 't')
	};
	/**
	 * Corners 0 and 1 sit at y 268 and corners 2 and 3 at y 49, each at x -72 or 72.
	 */
	public static final int spawnOffsets[][] = {
		{ -72, 268 }, { 72, 268 }, { -72, 49 }, { 72, 49 }
	};
	/**
	 * This field is static and shared by all spawners, so the last pickup decides which goal mouth
	 * state 3 resets.
	 */
	public static int targetGoalMouth = 0;

}
