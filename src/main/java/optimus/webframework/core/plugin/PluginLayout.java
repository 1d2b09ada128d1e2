package optimus.webframework.core.plugin;

import org.springframework.boot.loader.tools.Layout;
import org.springframework.boot.loader.tools.LibraryScope;

/**
 * Layout of a plugin jar: not executable, classes at the root, libraries under lib/. Provided
 * libraries are left out, because the host application already has them.
 */
public class PluginLayout implements Layout {

	@Override
	public String getLauncherClassName() {
		return null;
	}

	@Override
	public String getLibraryLocation(String libraryName, LibraryScope scope) {
		return LibraryScope.PROVIDED.equals(scope) ? null : "lib/";
	}

	@Override
	public String getClassesLocation() {
		return "";
	}

	@Override
	public boolean isExecutable() {
		return false;
	}

}
