/*
 * Makes a square thumbnail. The image is scaled so its shorter side equals the requested size,
 * keeping the aspect ratio, and the centered square is then cut out of the scaled copy.
 */
package optimus.webframework.core.utils;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import org.springframework.util.Assert;

public class ImageUtils {

	public static BufferedImage createThumbnail(BufferedImage image, int size) {
		Assert.notNull(image, "'image' must not be null");

		int width = image.getWidth();
		int height = image.getHeight();

		// Sizes outside 1..500 fall back to 200.
		if (size <= 0 || size > 500) size = 200;
		int newWidth = width;
		int newHeight = height;

		if (width == height) {
			newWidth = size;
			newHeight = size;
		} else if (width < height) {
			newWidth = size;
			newHeight = newWidth * height / width;
		} else {
			newHeight = size;
			newWidth = newHeight * width / height;
		}

		int type = image.getType();
		// The BufferedImage constructor rejects TYPE_CUSTOM, so ARGB is used instead.
		if (type == BufferedImage.TYPE_CUSTOM)
			type = BufferedImage.TYPE_INT_ARGB;

		BufferedImage resized = new BufferedImage(newWidth, newHeight, type);
		Graphics2D g = resized.createGraphics();
		g.setComposite(AlphaComposite.Src);
		g.setRenderingHint(RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_QUALITY);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
				RenderingHints.VALUE_INTERPOLATION_BILINEAR);

		g.drawImage(image, 0, 0, newWidth, newHeight, null);

		g.dispose();

		// These offsets center the crop; for 266x200 at size 200 they give x=33 and y=0.
		int x = (newWidth - size) / 2;
		int y = (newHeight - size) / 2;

		return (x >= 0 && y >= 0) ? resized.getSubimage(x, y, size, size) : resized;
	}

}
