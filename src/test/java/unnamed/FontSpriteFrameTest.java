package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class FontSpriteFrameTest {

	@Test
	void theSpriteIsWrittenToResultPng() throws Exception {
		File result = new File("result.png");
		try {
			ImagePanel panel = new ImagePanel();
			panel.setSize(200, 150);
			panel.drawOffscreen(null);

			BufferedImage sprite = ImageIO.read(result);
			assertEquals(200, sprite.getWidth());
			assertEquals(Color.RED.getRGB(), sprite.getRGB(75, 75));
			assertEquals(0, sprite.getRGB(150, 120));
		} finally {
			result.delete();
		}
	}
}
