/*
 * Reads 36 glyphs from one bundled resource at construction, then returns them by character code,
 * or null for codes outside 0 to 35.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class FontTable {
	private Glyph[] glyphs;

	public FontTable() {
		this.glyphs = new Glyph[36];
		// Stays null if reading throws an IOException, and the glyph loop still passes it to each
		// load.
		RecordBuffer data = null;

		try {
			InputStream in = this.getClass().getResourceAsStream("/res/resdata.data");
			data = new RecordBuffer(in, 10720);
			in.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		for (int i = 0; i < 0x24; i++) {
			this.glyphs[i] = new Glyph();
			this.glyphs[i].load(data);
		}
	}

	public final Glyph getGlyph(char ch) {
		if ((ch < 0) || (ch >= 0x24)) {
			return null;
		}
		return (this.glyphs[ch]);
	}
}
