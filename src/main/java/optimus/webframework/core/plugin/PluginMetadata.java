/*
 * Exposes two descriptive strings for a plugin: plugin info and license info.
 */
package optimus.webframework.core.plugin;

public interface PluginMetadata {

	public String getPluginInfo();
	
	public String getLicenseInfo();
	
}
