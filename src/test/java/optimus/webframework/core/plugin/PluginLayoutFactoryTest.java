/*
 * Repackages a small plugin jar with Spring Boot's Repackager using PluginLayoutFactory, then
 * checks the layout of the result. The plugin's own entries must stay at the jar root, compile and
 * runtime libraries must be copied under lib/, and provided ones must be left out. No Boot
 * launcher classes or BOOT-INF tree may be added. The jar helper writes throwaway one-entry jars
 * into the JUnit temporary directory to serve as the plugin and its libraries.
 */
package optimus.webframework.core.plugin;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.loader.tools.Library;
import org.springframework.boot.loader.tools.LibraryScope;
import org.springframework.boot.loader.tools.Repackager;

class PluginLayoutFactoryTest {

	@TempDir
	Path dir;

	/**
	 * Builds a jar with a single one-byte entry; later assertions look only at entry names, never
	 * at content.
	 */
	private File jar(String name, String entry) throws IOException {
		File file = dir.resolve(name).toFile();
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(file))) {
			out.putNextEntry(new ZipEntry(entry));
			out.write(1);
		}
		return file;
	}

	@Test
	void repackagedPluginKeepsClassesAtRootAndLibrariesUnderLib() throws IOException {
		File plugin = jar("plugin.jar", "acme/plugin.properties");
		File compile = jar("compile.jar", "c.txt");
		File runtime = jar("runtime.jar", "r.txt");
		File provided = jar("provided.jar", "p.txt");

		Repackager repackager = new Repackager(plugin);
		repackager.setLayoutFactory(new PluginLayoutFactory());
		File target = dir.resolve("repackaged.jar").toFile();
		// The callback hands over one library per scope, so the output shows how the layout places
		// each scope.
		repackager.repackage(target, callback -> {
			callback.library(new Library(compile, LibraryScope.COMPILE));
			callback.library(new Library(runtime, LibraryScope.RUNTIME));
			callback.library(new Library(provided, LibraryScope.PROVIDED));
		});

		try (JarFile jar = new JarFile(target)) {
			Set<String> names = jar.stream().map(ZipEntry::getName).collect(Collectors.toSet());
			assertTrue(names.contains("acme/plugin.properties"));
			assertTrue(names.contains("lib/compile.jar"));
			assertTrue(names.contains("lib/runtime.jar"));
			assertFalse(names.contains("lib/provided.jar"));
			// The full set of entry names is the failure message, so any stray Boot entry appears
			// in the report.
			assertTrue(names.stream().noneMatch(n -> n.startsWith("BOOT-INF/") || n.startsWith("org/springframework/boot/loader/")), names.toString());
		}
	}
}
