/*
 * Drives FileStorageService against a store directory inside the JUnit temporary folder. The first
 * test takes a file through save, load, a refused and an allowed overwrite, an image save and a
 * delete, and checks that returned paths resolve under getBasePath. The second test expects
 * IllegalArgumentException, before anything is written, for a relative path that climbs out of the
 * base, an absolute path elsewhere, and a sibling directory whose name starts with the base's
 * name.
 */
package optimus.webframework.core.service;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.core.io.Resource;
import org.springframework.util.StreamUtils;

class FileStorageServiceTest {

	@TempDir
	Path dir;

	private static ByteArrayInputStream text(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void filesAreSavedLoadedAndDeletedUnderTheBase() throws IOException {
		FileStorageService storage = new FileStorageService(dir.resolve("store").toString());
		Path saved = storage.saveFile(text("hello"), "docs/a.txt", false);
		assertEquals(storage.getBasePath().resolve("docs/a.txt"), saved);

		Resource resource = storage.loadFile("docs/a.txt");
		assertEquals("hello", StreamUtils.copyToString(resource.getInputStream(), StandardCharsets.UTF_8));

		// With overwrite false, an existing target raises FileAlreadyExistsException; the next
		// call, with true, replaces the content.
		assertThrows(FileAlreadyExistsException.class, () -> storage.saveFile(text("again"), "docs/a.txt", false));
		storage.saveFile(text("again"), "docs/a.txt", true);
		assertEquals("again", new String(Files.readAllBytes(saved), StandardCharsets.UTF_8));

		// The image overload encodes in the named format; reading the file back with ImageIO at
		// width 4 shows a real PNG was written.
		Path image = storage.saveFile(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "img/a.png", "png", false);
		assertEquals(4, ImageIO.read(image.toFile()).getWidth());

		// Deleting the docs directory while it still holds a.txt is expected to raise IOException.
		assertThrows(IOException.class, () -> storage.deleteFile("docs"));
		storage.deleteFile("docs/a.txt");
		assertFalse(storage.loadFile("docs/a.txt").exists());
	}

	@Test
	void pathsOutsideTheBaseAreRefused() {
		FileStorageService storage = new FileStorageService(dir.resolve("store").toString());
		assertThrows(IllegalArgumentException.class, () -> storage.saveFile(text("x"), "a/../../x.txt", true));
		assertThrows(IllegalArgumentException.class, () -> storage.loadFile(dir.resolve("x.txt").toString()));
		// '../store-other' resolves to a sibling whose name begins with 'store', a case a
		// string-prefix path comparison would accept.
		assertThrows(IllegalArgumentException.class, () -> storage.deleteFile("../store-other/x"));
		// 'a/../../x.txt' normalises to dir/x.txt, one level above the base; this confirms the
		// refused save left no file there.
		assertFalse(Files.exists(dir.resolve("x.txt")));
	}
}
