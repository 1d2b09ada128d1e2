/*
 * Describes a required plugin by its identifier and a version Expression.
 */
package optimus.webframework.core.plugin;

import optimus.webframework.core.version.Expression;

public interface PluginDependency {

	public String getPluginId();
	
	public Expression getPluginVersion();
	
}
