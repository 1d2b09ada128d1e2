/*
 * Builds a 400x300 image, red in its left 30 columns and blue elsewhere, then checks
 * createThumbnail's square centre crop and its size fallback.
 */
package optimus.webframework.core.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class ImageUtilsTest {

	@Test
	void thumbnailIsTheCentredSquareOfTheScaledImage() {
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 400; x++) {
			for (int y = 0; y < 300; y++) {
				image.setRGB(x, y, (x < 30 ? Color.RED : Color.BLUE).getRGB());
			}
		}

		BufferedImage thumbnail = ImageUtils.createThumbnail(image, 100);
		assertEquals(100, thumbnail.getWidth());
		assertEquals(100, thumbnail.getHeight());
		// Scaling by a third gives about 133x100 and 10 red columns; centring a 100-wide square
		// trims about 16 columns per side, so column 0 is blue.
		assertEquals(Color.BLUE.getRGB(), thumbnail.getRGB(0, 50));

		// Sizes 0 and 501 are both expected to fall back to 200.
		assertEquals(200, ImageUtils.createThumbnail(image, 0).getWidth());
		assertEquals(200, ImageUtils.createThumbnail(image, 501).getHeight());
	}
}
