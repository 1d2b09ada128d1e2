package optimus.webframework.core.plugin;

import java.util.Collection;
import java.util.Locale;

import optimus.webframework.core.permission.PermissionScheme;

/**
 * <p>
 * Plugin is a named unit of loadable component that can be embraced by the host application.
 * </p>
 */
public interface Plugin {

	/**
	 * <p>
	 * Returns the identifier of this plugin that is unique in the host application.
	 * </p>
	 * @return			the identifier of this plugin
	 */
	public String getId();
	
	/**
	 * Returns the display name of this plugin
	 * @return			the display name of this plugin
	 */
	public String getName();

	/**
	 * Returns the name of the vendor of the plugin
	 * @return			the name of the plugin vendor
	 */
	public String getVendor();
	
	/**
	 * Returns the string representation of version of the plugin 
	 * @return			the string representation of version of the plugin
	 */
	public String getVersion();
	
	/**
	 * Returns the description of this plugin.
	 * @return			the description of this plugin
	 */
	public String getDescription();

	/**
	 * Returns the plugin and license information of this plugin as plain strings.
	 */
	public PluginMetadata getMetadata();

	
	/**
	 * Returns true if this plugin has entity packages.
	 * @return		true if this plugin has entity packages.
	 */
	public boolean hasEntityPackages();

	/**
	 * Returns paths of packages having entity classes in this plugin. 
	 * @return		paths of packages having entity classes in this plugin
	 */
	public String[] getEntityPackages();

	
	/**
	 * Returns true if this plugin has component classes.
	 * @return		true if this plugin has component classes.
	 */
	public boolean hasComponentPackages();
	   
	/**
	 * Returns paths of packages having component classes in this plugin.
	 * @return		paths of packages having component classes in this plugin
	 */
	public String[] getComponentPackages();


	/**
	 * Returns true if this plugin exports supported locales.
	 * @return		true if this plugin exports supported locales.
	 */
	public boolean hasSupportedLocales();
	
	/**
	 * Returns supported locales of this plugin.
	 * @return		supported locales of this plugin
	 */
	public Locale[] getSupportedLocales();

	
	/**
	 * Returns true if this plugin exports resource bases.
	 * @return		true if this plugin exports resource bases.
	 */
	public boolean hasResourceBaseNames();

	/**
	 * Returns resource bases of this plugin.
	 * @return		resource bases of this plugin
	 */
	public String[] getResourceBaseNames();

	
	/**
	 * Returns true if this plugin has dependencies on other plugins.
	 * @return			true if this plugin has dependencies on other plugins
	 */
	public boolean hasRequiredDependencies();

	/**
	 * Returns dependencies of this plugin.
	 * @return			dependencies of this plugin
	 */
	public PluginDependency[] getRequiredDependencies();
	
	/**
	 * Returns true if this plugin is enabled.
	 * @return		true if this plugin is enabled
	 */ 
	public boolean isEnabled();
	
	/**
	 * Returns the reason why this plugin is disabled or null if this plugin is enabled.
	 * @return		the reason why this plugin is disabled or null if this plugin is enabled
	 */
	public String getDisableReason();

	/**
	 * Returns true if this plugin can be used by the specified tenant.
	 * @param tenantId		the id of the tenant
	 * @return			true if this plugin can be used by the specified tenant
	 */
	public boolean supportsTenant(String tenantId);
	
	/**
	 * Returns permission schemes implemented by this plugin.
	 * @return			permission schemes implemented by this plugin
	 */
	public Collection<PermissionScheme> getPermissionSchemes();
	
	/**
	 * Returns extensions of the specified type exported by this plugin.
	 * @param <T>				the class type of the extension
	 * @param extensionClass	the class of the extension
	 * @param enabledOnly		reports only enabled extensions
	 * @return					extension points of the specified type
	 */
	public <T extends ExtensionPoint> Collection<T> getExtensions(Class<T> extensionClass, boolean enabledOnly);
	
}
