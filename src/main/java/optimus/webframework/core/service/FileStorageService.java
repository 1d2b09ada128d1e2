/*
 * Stores, loads and deletes files under one base directory that is fixed at construction and
 * created if it does not exist. Each public file operation takes a relative path. resolvePath
 * turns it into a normalized absolute path and rejects it if it falls outside the base directory.
 */
package optimus.webframework.core.service;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.Resource;
import org.springframework.core.io.UrlResource;
import org.springframework.util.Assert;

public class FileStorageService {
	
	private final Path basePath;
	
	private static final Logger logger = LoggerFactory.getLogger(FileStorageService.class);
	
	
	public FileStorageService(String baseDirectory) {
		this.basePath = Paths.get(baseDirectory).toAbsolutePath().normalize();
		
		try {
			if (!Files.exists(this.basePath)) {
				Files.createDirectories(this.basePath);
			} else if (!Files.isDirectory(this.basePath)) {
				// Thrown here only to be wrapped by the catch below into the same RuntimeException
				// used when creating the directory fails.
				throw new Exception("'" + this.basePath + "' is not a directory");
			}
		} catch (Exception x) {
			throw new RuntimeException("Failed to create directory '" + this.basePath + "'", x);
		}
		
		logger.info("File storage directory: {}", this.basePath);
	}

	public Path getBasePath() {
		return this.basePath;
	}
	
	public void deleteFile(String relPath) throws IOException {
		Path targetPath = resolvePath(relPath);
		// A missing file is not an error; the call then does nothing.
		if (Files.exists(targetPath)) {
			if (Files.isDirectory(targetPath)) {
				throw new IOException("'" + relPath + "' is not a file");
			}
			Files.delete(targetPath);
		}
	}

	public Resource loadFile(String relPath) throws IOException {
		Path targetPath = resolvePath(relPath);
		return new UrlResource(targetPath.toUri());
	}
	
	public Path saveFile(InputStream input, String relPath, boolean overwrite) throws IOException {
		Path targetPath = resolvePath(relPath);
		// With overwrite false, an existing file is refused. Otherwise REPLACE_EXISTING below lets
		// the copy replace it.
		if (!overwrite && Files.exists(targetPath)) {
			throw new FileAlreadyExistsException(targetPath.toString());
		}
		// Parent folders of a nested path such as a/b/c.png are created first.
		Files.createDirectories(targetPath.getParent());
		Files.copy(input, targetPath, StandardCopyOption.REPLACE_EXISTING);
		return targetPath;
	}

	public Path saveFile(BufferedImage image, String relPath, String formatName, boolean overwrite) throws IOException {
		Assert.notNull(image, "'image' cannot be null");
		Path targetPath = resolvePath(relPath);
		if (!overwrite && Files.exists(targetPath)) {
			throw new FileAlreadyExistsException(targetPath.toString());
		}
		Files.createDirectories(targetPath.getParent());
		ImageIO.write(image, formatName, targetPath.toFile());
		return targetPath;
	}
	
	private Path resolvePath(String relPath) {
		Assert.hasText(relPath, "'relPath' cannot be null or empty.");
		// Normalizing before the startsWith check collapses ".." segments, so "x/../../y" resolves
		// above the base and is refused. An absolute relPath replaces the base in resolve, so it
		// is refused unless it lies inside.
		Path targetPath = basePath.resolve(relPath).toAbsolutePath().normalize();
		if (!targetPath.startsWith(basePath)) {
			throw new IllegalArgumentException("'" + relPath + "' is not inside '" + basePath + "'");
		}
		return targetPath;
	}
	
}
