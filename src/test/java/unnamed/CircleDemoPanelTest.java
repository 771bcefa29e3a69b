package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class CircleDemoPanelTest {

	@Test
	void eachRowShowsTheBackgroundThroughADiscInsideWhiteCorners() {
		CircleDemoPanel panel = new CircleDemoPanel();
		panel.setBackground(Color.BLUE);
		BufferedImage image = new BufferedImage(400, 1000, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		panel.paintComponent(g);
		g.dispose();

		// the 20-pixel shape starts below the shapes of sizes 6 to 19: 6 + 7 + ... + 19 = 175
		assertEquals(Color.WHITE.getRGB(), image.getRGB(0, 175));
		assertEquals(Color.BLUE.getRGB(), image.getRGB(10, 185));
		assertEquals(Color.BLUE.getRGB(), image.getRGB(100, 185));
	}
}
