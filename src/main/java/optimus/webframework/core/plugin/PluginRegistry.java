package optimus.webframework.core.plugin;

import java.util.Collection;

/**
 * Central lookup of the plugins known to the host application and of the extensions they export.
 */
public interface PluginRegistry {

	/**
	 * Returns the plugins in this registry.
	 * @param enabledOnly		reports only enabled plugins
	 * @param loadedOnly		reports only loaded plugins
	 * @return					the matching plugins 
	 */
	public Collection<Plugin> getPlugins(boolean enabledOnly, boolean loadedOnly);
	
	/**
	 * Returns extensions of the specified type from all plugins in this registry.
	 * @param extensionClass	the class of the extension
	 * @param enabledOnly		reports only enabled extensions
	 * @param loadedOnly		reports only extensions of loaded plugins
	 * @return					extension points of the specified type
	 */
	public <T extends ExtensionPoint> Collection<T> getExtensions(Class<T> extensionClass, boolean enabledOnly, boolean loadedOnly);
	
	
}
