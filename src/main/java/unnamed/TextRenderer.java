/*
 * Draws text either through the MIDP Font API or by drawing one sprite frame per character. Each
 * slot's advance signs let sprite text run rightward, downward or upward. initFonts fills slot 4
 * with a system font and slots 0, 1, 2, 3 and 5 with sprites from Game.instance.sprites.
 * measureText and glyphIndex follow the same character-to-frame mapping as drawText. drawText adds
 * each sprite text box to the state machine's ClipRect.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws and measures text in six font slots, each either a system Font (kind 0) or a sprite
 * SpriteImage (kind 1). initFonts must run first, since every array stays null until then.
 */
public final class TextRenderer
{
	private Object[] fonts = null;
	/**
	 * For sprite slots this is 2, and lineHeights is the first frame's height minus 2, so the sum
	 * is the frame's full height, or its width for vertical slots.
	 */
	private int[] baselines = null;
	private int[] lineHeights = null;
	/**
	 * 0 means fonts holds a Font and 1 means a SpriteImage; the casts elsewhere depend on this
	 * value.
	 */
	private int[] kinds = null;
	/**
	 * The signs give each slot's direction; for fixed-pitch slots, setSprite scales them to pixels
	 * using the '!' frame size.
	 */
	private int[] advanceX = null;
	private int[] advanceY = null;
	private int[] offsetX = null;
	private int[] offsetY = null;
	private boolean[] fixedPitch = null;
	private boolean[] upperCaseOnly = null;

	public TextRenderer()
	{
		
		Game.instance.spriteSets[3].loadAll();
	}

	public final void initFonts()
	{
		fonts = new Object[6];
		lineHeights = new int[6];
		baselines = new int[6];
		kinds = new int[6];
		advanceX = new int[6];
		advanceY = new int[6];
		offsetX = new int[6];
		offsetY = new int[6];
		fixedPitch = new boolean[6];
		upperCaseOnly = new boolean[6];
		
		loadFont(4, Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		// Advance and fixedPitch are set before setSprite because setSprite reads them to choose
		// the metrics and to scale the fixed-pitch step.
		setAdvance(0, 1, 0);
		setOffset(0, 0, 1);
		fixedPitch[0] = false;
		upperCaseOnly[0] = true;
		setSprite(0, Game.instance.sprites.getSprite(2));

		setAdvance(5, 1, 0);
		setOffset(5, 0, 1);
		fixedPitch[5] = false;
		upperCaseOnly[5] = false;
		setSprite(5, Game.instance.sprites.getSprite(3));

		setAdvance(3, 1, 0);
		setOffset(3, 0, 1);
		fixedPitch[3] = true;
		upperCaseOnly[3] = true;
		setSprite(3, Game.instance.sprites.getSprite(2));
		
		setAdvance(1, 0, -1);
		setOffset(1, 1, 0);
		fixedPitch[1] = false;
		upperCaseOnly[1] = true;
		setSprite(1, Game.instance.sprites.getSprite(1));
		
		setAdvance(2, 0, 1);
		setOffset(2, -1, 0);
		fixedPitch[2] = false;
		upperCaseOnly[2] = true;
		setSprite(2, Game.instance.sprites.getSprite(0));
	}

	/**
	 * Sums glyph sizes along the text direction and skips any character glyphIndex rejects.
	 * Horizontal slots add frame widths, vertical slots add heights, and fixed pitch adds the '!'
	 * frame width per glyph.
	 */
	public final int measureText(int index, String text)
	{
		switch(kinds[index])
		{
			case 0:
			{
				Font font = (Font)fonts[index];
				return font.stringWidth(text);
			}
			
			case 1:
			{
				int glyph, width = 0;
				SpriteImage glyphs = (SpriteImage)fonts[index];
				for(int i = 0; i < text.length(); i++)
				{
					if((glyph=glyphIndex(text.charAt(i),index))==-1)
						continue;
					if(fixedPitch[index])
					{
						if (text.charAt(i)=='I')
							width+=4;
						else
							width+=glyphs.getFrameWidth('!');
					}
					else if(advanceX[index]!=0)
					{
						width+=glyphs.getFrameWidth(glyph);
					}
					else if(advanceY[index]!=0)
					{
						width+=glyphs.getFrameHeight(glyph);
					}
				}
				return width;
			}
			
			default:
				return 0;
		}
	}

	public final int getSampleWidth(int font)
	{
		return measureText(font,"A");
	}

	/**
	 * Returns the width of text.substring(start, start+length).
	 */
	public final int measureSubstring(int index, String text, int start, int length)
	{
		return measureText(index,text.substring(start, start+length));
	}

	public final int getLineHeight(int index)
	{
		if(index==5)
			return baselines[index]+lineHeights[index]+1;
		return baselines[index]+lineHeights[index];
	}

	/**
	 * Flags bit 2 centres the text and bit 4 aligns it to the end, both along the text direction;
	 * the system-font path applies only centring. Drawing stops partway through the string if the
	 * game is paused or stopped.
	 */
	public final void drawText(Graphics graphics, int index, String text, int dx, int dy, int flags)
	{
		if(index==0 || index==1 || index==2)
			text=text.toUpperCase();

		if(kinds[index]==0)
		{
			graphics.setFont((Font)fonts[index]);
			if((flags&2)!=0) dx-=(measureText(index, text)>>1);
			// Resets the clip to the full 176 by 208 area and draws in white, anchored top-left.
			graphics.setClip(0, 0, 176, 208);
			graphics.setColor(0xffffff);
			graphics.drawString(text, dx, dy,Graphics.TOP|Graphics.LEFT);
			return;
		}

		SpriteImage glyphs = (SpriteImage)fonts[index];
		int width = measureText(index, text);
		int height = getLineHeight(index);
		if(advanceX[index]!=0)
		{
			if((flags&2)!=0)dx-=width>>1;
			else if((flags&4)!=0)dx-=width;
			// Slot 5's clip is 12 pixels wider and one row shorter than its measured box.
			if(index==5)
				graphics.setClip(dx , dy, width+12, height-1);
			else
				graphics.setClip(dx , dy, width, height);
			Game.instance.stateMachine.clip.addRect(dx, dy, (dx+width)-1, (dy+height)-1);
		}
		else if(advanceY[index]>0)
		{
			// Downward text measures its length along y, so its box is height wide and width tall.
			if((flags&2)!=0)dy-=width>>1;
			else if((flags&4)!=0)dy-=width;
			graphics.setClip(dx , dy, height, width);
			Game.instance.stateMachine.clip.addRect(dx, dy, (dx+height)-1, (dy+width)-1);
		}
		else if(advanceY[index]<0)
		{
			// Upward text treats dy as the bottom edge: the box is shifted left by height and
			// spans width pixels above dy.
			dx-=height;
			if((flags&2)!=0)dy+=width>>1;
			else if((flags&4)!=0)dy+=width-1;
			graphics.setClip(dx, dy-width, height, width);
			Game.instance.stateMachine.clip.addRect(dx, dy-width+1, (dx+height)-1, dy);
		}

		if(fixedPitch[index])
		{
			for(int i = 0; i < text.length(); i++)
			{
				int glyph;
				// Letters a..z map to frames 63..88 by subtracting 34, and every other character
				// by subtracting 32: 'c' (99) gives 65, 'A' (65) gives 33 and a space gives 0.
				if((glyph=text.charAt(i))>=97 && glyph<=122)
				{
					glyph-=97-63;
				}
				else
				{
					glyph-=32;
				}
				if(glyph<0 || glyph>=glyphs.getFrameCount())continue;
				if(Game.instance.paused || Game.instance.stopped)return;
				glyphs.drawFrame(graphics, glyph, dx, dy);
				if(text.charAt(i)=='I')
					dx+=4;
				else
					dx+=advanceX[index];
				dy+=advanceY[index];
			}
		}
		else
		{
			for(int i = 0; i < text.length(); i++)
			{
				int glyph = text.charAt(i);
				// Proportional slots draw ']' with the '!' frame.
				if(text.charAt(i)==']')
					glyph='!';
				if(glyph>=97 && glyph<=122)
				{
					glyph-=97-63;
				}
				else
				{
					glyph-=32;
				}
				// An index past 88 lies beyond the lowercase range, so the character goes through
				// a lookup table, and the -5 returned for unknown codes fails the bounds check.
				if(glyph>88)
				{
					if(index==5)
					glyph=mapSymbol(text.charAt(i));
					else
					glyph=mapFullWidth(text.charAt(i));
				}
				if(glyph<0 || glyph>=glyphs.getFrameCount())continue;
				// Upward text moves up before drawing, so each glyph sits above the one before it.
				if(advanceY[index]<0) dy-=glyphs.getFrameHeight(glyph);
				if(Game.instance.paused || Game.instance.stopped)return;
				glyphs.drawFrame(graphics, glyph, dx, dy);
				if(advanceX[index]<0)
					dx-=glyphs.getFrameWidth(glyph);
				else if(advanceX[index]>0)
					dx+=glyphs.getFrameWidth(glyph);
				if(advanceY[index]>0)
					dy+=glyphs.getFrameHeight(glyph);
			}
			
		}
	}

	/**
	 * Used by slot 5: looks up the character's low 8 bits in a fixed table of frame indices and
	 * prints them to standard output. Codes not listed return -5.
	 */
	private int mapSymbol(char lookup)
	{
		System.out.println("               - " + lookup + " - " + lookup + " - " +(lookup & 0xFF));
		switch(lookup & 0xFF)
		{
			case 225:
			return 97;

			case 233:
			return 99;

			case 237:
			return 101;

			case 252:
			return 94;

			case 241:
			return 107;

			case 243:
			return 103;

			case 250:
			return 105;

			case 228:
			return 90;

			case 246:
			return 92;

			case 191:
			return 109;

			case 161:
			return 108;

			case 223:
			return 95;

			case 193:
			return 96;

			case 201:
			return 98;

			case 205:
			return 100;

			case 209:
			return 106;

			case 211:
			return 102;

			case 218:
			return 104;

			case 220:
			return 93;

			case 196:
			return 89;

			case 214:
			return 91;

			case 192:
			return 111;

			case 224:
			return 110;

			case 232:
			return 112;

			case 236:
			return 114;

			case 242:
			return 121;
			
			case 249:
			return 119;

			case 200:
			return 113;

			case 204:
			return 115;

			case 210:
			return 120;
			
			case 217:
			return 118;

			case 226:
			return 126;
			
			case 234:
			return 117;

			case 238:
			return 124;
			
			case 244:
			return 123;

			case 194:
			return 127;
			
			case 202:
			return 116;

			case 206:
			return 125;
			
			case 212:
			return 122;
			
			case 199:
			return 128;
			
			case 231:
			return 129;
			
			default:
			break;
		}
		
		return -5;
	}

	private int mapFullWidth(char lookup)
	{
		// Only characters from 65280+161 to 65280+252 can match, because smaller ones wrap through
		// the char cast. For example, 65280+193 and 65280+225 both give frame 65.
		switch((char)(lookup - 65280))
		{
			case 161:
			return 76;

			case 191:
			return 71;

			case 192:
			case 224:
			return 72;

			case 193:
			case 225:
			return 65;

			case 194:
			return 81;

			case 196:
			case 228:
			return 61;

			case 200:
			case 232:
			return 73;

			case 201:
			case 233:
			return 66;

			case 202:
			case 234:
			return 75;

			case 204:
			case 236:
			return 74;

			case 205:
			case 237:
			return 67;

			case 206:
			return 80;

			case 209:
			case 241:
			return 70;

			case 210:
			case 242:
			return 78;

			case 211:
			case 243:
			return 68;

			case 212:
			return 82;

			case 214:
			case 246:
			return 62;

			case 217:
			case 249:
			return 77;

			case 218:
			case 250:
			return 69;

			case 219:
			return 79;

			case 220:
			case 252:
			return 63;

			case 223:
			return 64;
		}
		return -5;
	}

	/**
	 * lineHeights holds the descent and baselines the ascent, so getLineHeight equals
	 * font.getHeight(); this also makes the slot horizontal.
	 */
	private void loadFont(int index, int face, int style, int size)
	{
		setAdvance(index, 1, 0);
		setOffset(index, 0, 1);
		fonts[index] = Font.getFont(face, style, size);
		kinds[index] = 0;
		Font font = (Font)fonts[index];
		lineHeights[index] = font.getHeight()-font.getBaselinePosition();
		baselines[index] = font.getBaselinePosition();
	}

	private void setSprite(int index, SpriteImage sprite)
	{
		fonts[index] = sprite;
		kinds[index] = 1;
		
		if(advanceX[index]!=0)
		{
			// Horizontal slots take their height from the first frame, while vertical slots below
			// use its width instead.
			lineHeights[index] = sprite.getFirstFrameHeight()-2;
			baselines[index] = 2;
			if(fixedPitch[index])
			{
				// Turns the unit advance into pixels: advance 1 with a 6-pixel '!' frame gives a
				// step of 6.
				advanceX[index] *= sprite.getFrameWidth('!');
				advanceY[index] *= sprite.getFrameHeight('!');
			}
		}
		else if(advanceY[index]!=0)
		{
			lineHeights[index] = sprite.getFirstFrameWidth()-2;
			baselines[index] = 2;
		}
	}

	/**
	 * Returns -1 for non-sprite slots and for indexes outside the frame range, which makes
	 * measureText skip that character.
	 */
	private int glyphIndex(int lookup, int index)
	{
		if(kinds[index]!=1)
			return -1;
		SpriteImage sprite = (SpriteImage)fonts[index];
		int i;
		if(lookup>=97 && lookup<=122)
			i = lookup - 97 + 63;
		else
			i = lookup - 32;

		// Extended characters are measured with the table drawText uses: mapSymbol in slot 5,
		// mapFullWidth in the others.
		if(i>88) i = index==5 ? mapSymbol((char)lookup) : mapFullWidth((char)lookup);
		if(i<0 || i>=sprite.getFrameCount())
			i = -1;
		return i;
	}

	private void setAdvance(int index, int advanceX, int advanceY)
	{
		this.advanceX[index] = advanceX;
		this.advanceY[index] = advanceY;
	}

	private void setOffset(int index, int offsetX, int offsetY)
	{
		this.offsetX[index] = offsetX;
		this.offsetY[index] = offsetY;
	}
}
