/*
 * Base listener that Spring invokes only for PluginUnloadingEvent. It unwraps the event's plugin
 * and passes it to the one subclass hook.
 */
package optimus.webframework.core.plugin.event;

import optimus.webframework.core.plugin.Plugin;

import org.springframework.context.ApplicationListener;

public abstract class AbstractPluginUnloadingListener implements ApplicationListener<PluginUnloadingEvent> {

	@Override
	public void onApplicationEvent(PluginUnloadingEvent event) {
		onPluginUnloading(event.getPlugin());
	}

	protected abstract void onPluginUnloading(Plugin plugin);
	
}
