/*
 * Base listener that Spring invokes only for PluginUnloadedEvent. It unwraps the event's plugin
 * and passes it to the one subclass hook.
 */
package optimus.webframework.core.plugin.event;

import optimus.webframework.core.plugin.Plugin;

import org.springframework.context.ApplicationListener;

public abstract class AbstractPluginUnloadedListener implements ApplicationListener<PluginUnloadedEvent> {

	@Override
	public void onApplicationEvent(PluginUnloadedEvent event) {
		onPluginUnloaded(event.getPlugin());
	}

	protected abstract void onPluginUnloaded(Plugin plugin);
	
}
