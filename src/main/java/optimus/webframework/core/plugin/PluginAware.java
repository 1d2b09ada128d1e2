/*
 * Declares a single callback for handing a Plugin to an implementing object.
 */
package optimus.webframework.core.plugin;

public interface PluginAware {

	public void setPlugin(Plugin plugin);
	
}
