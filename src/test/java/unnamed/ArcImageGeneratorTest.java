package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class ArcImageGeneratorTest {

	@Test
	void eachRowsSliceIsOneStepWiderThanTheRowAbove() {
		ArcImageGenerator panel = new ArcImageGenerator();
		panel.setBackground(Color.BLUE);
		BufferedImage image = new BufferedImage(400, 1000, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		panel.paintComponent(g);
		g.dispose();

		// 150 degrees, 20 pixels from the centre (31, 31) of each 64-pixel row: outside the first
		// slice (90 to 99 degrees), inside the eleventh (90 to 189 degrees)
		assertEquals(Color.BLUE.getRGB(), image.getRGB(13, 21));
		assertEquals(Color.WHITE.getRGB(), image.getRGB(13, 10 * 64 + 21));
	}
}
