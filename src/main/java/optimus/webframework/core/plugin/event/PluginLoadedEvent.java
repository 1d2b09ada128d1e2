/*
 * Subclass of PluginEvent that listeners select by type to react to loading.
 */
package optimus.webframework.core.plugin.event;

import optimus.webframework.core.plugin.Plugin;

public class PluginLoadedEvent extends PluginEvent {

	public PluginLoadedEvent(Plugin source) {
		super(source);
	}
	
}
