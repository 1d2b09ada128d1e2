/*
 * Receives every PluginEvent published through Spring and routes it by concrete type to one of
 * three abstract hooks, passing along the event's plugin. A PluginEvent subclass other than
 * loaded, unloading or unloaded falls through all branches and is ignored.
 */
package optimus.webframework.core.plugin.event;

import optimus.webframework.core.plugin.Plugin;

import org.springframework.context.ApplicationListener;

public abstract class AbstractPluginEventListener implements ApplicationListener<PluginEvent> {

	@Override
	public void onApplicationEvent(PluginEvent event) {
		if (event instanceof PluginLoadedEvent) {
			onPluginLoaded(event.getPlugin());

		} else if (event instanceof PluginUnloadingEvent) {
			onPluginUnloading(event.getPlugin());
			
		} else if (event instanceof PluginUnloadedEvent) {
			onPluginUnloaded(event.getPlugin());
		}
	}
	
	protected abstract void onPluginLoaded(Plugin plugin);
	
	protected abstract void onPluginUnloading(Plugin plugin);
	
	protected abstract void onPluginUnloaded(Plugin plugin);
	
}
