/*
 * Gives Spring Boot's loader tooling a new PluginLayout on every call, without looking at the
 * source file passed in.
 */
package optimus.webframework.core.plugin;

import java.io.File;

import org.springframework.boot.loader.tools.Layout;
import org.springframework.boot.loader.tools.LayoutFactory;

public class PluginLayoutFactory implements LayoutFactory {

	@Override
	public Layout getLayout(File source) {
		return new PluginLayout();
	}

}
