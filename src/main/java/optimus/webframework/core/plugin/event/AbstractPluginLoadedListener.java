/*
 * Base listener that Spring invokes only for PluginLoadedEvent. It unwraps the event's plugin and
 * hands it to the single subclass hook.
 */
package optimus.webframework.core.plugin.event;

import optimus.webframework.core.plugin.Plugin;

import org.springframework.context.ApplicationListener;

public abstract class AbstractPluginLoadedListener implements ApplicationListener<PluginLoadedEvent> {

	@Override
	public void onApplicationEvent(PluginLoadedEvent event) {
		onPluginLoaded(event.getPlugin());
	}

	protected abstract void onPluginLoaded(Plugin plugin);
	
}
