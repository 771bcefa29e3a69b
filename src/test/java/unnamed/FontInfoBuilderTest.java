package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class FontInfoBuilderTest {

	@Test
	@SuppressWarnings("unchecked")
	void glyphWidthsAndRowHeightsAreReadFromTheMarkers() throws Exception {
		// font f is f + 2 pixels high; glyph g is g % 3 + 1 pixels wide, followed by a marker
		int glyphs = FontInfoBuilder.CHARSET.length();
		int marker = 0xFFFF00FF;
		BufferedImage sheet = new BufferedImage(1 + 4 * glyphs, 8 * 6 + 8, BufferedImage.TYPE_INT_ARGB);
		int y = 0;
		for (int f = 0; f != 8; f++) {
			for (int i = 0; i != f + 2; i++) {
				sheet.setRGB(0, y + i, marker);
			}
			int x = 1;
			for (int g = 0; g != glyphs; g++) {
				x += g % 3 + 1;
				sheet.setRGB(x++, y, marker);
			}
			y += f + 3;
		}
		File dir = new File("artwork");
		boolean made = dir.mkdir();
		File input = new File(FontInfoBuilder.ARTWORK_PATH);
		File output = new File(dir, "fontinfos.bin");
		try {
			ImageIO.write(sheet, "png", input);
			FontInfoBuilder.main(new String[0]);

			List<BinaryRecord> fonts = (List<BinaryRecord>) BinaryCodec.readObject(new FileInputStream(output), 1);
			assertEquals(8, fonts.size());
			BinaryRecord font = fonts.get(3);
			assertEquals(3 + 4 + 5, font.firstValue);
			assertEquals(5, font.secondValue);
			// the stored width counts the marker after the glyph
			assertEquals(2, font.bytes[0]);
			assertEquals(4, font.bytes[2]);
		} finally {
			input.delete();
			output.delete();
			if (made) {
				dir.delete();
			}
		}
	}
}
