/*
 * Subclass of PluginEvent that listeners select by type before unloading.
 */
package optimus.webframework.core.plugin.event;

import optimus.webframework.core.plugin.Plugin;

public class PluginUnloadingEvent extends PluginEvent {

	public PluginUnloadingEvent(Plugin source) {
		super(source);
	}

}
