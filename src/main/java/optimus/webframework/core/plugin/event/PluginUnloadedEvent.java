/*
 * Subclass of PluginEvent that listeners select by type to react to unloading.
 */
package optimus.webframework.core.plugin.event;

import optimus.webframework.core.plugin.Plugin;

public class PluginUnloadedEvent extends PluginEvent {

	public PluginUnloadedEvent(Plugin source) {
		super(source);
	}
	
}
