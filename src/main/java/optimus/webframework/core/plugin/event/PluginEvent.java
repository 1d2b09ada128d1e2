/*
 * Base Spring application event whose source is always the affected Plugin, so getPlugin can
 * safely cast it back.
 */
package optimus.webframework.core.plugin.event;

import optimus.webframework.core.plugin.Plugin;

import org.springframework.context.ApplicationEvent;

public abstract class PluginEvent extends ApplicationEvent {

	public PluginEvent(Plugin source) {
		super(source);
	}

	public final Plugin getPlugin() {
		return (Plugin) getSource();		
	}
	
}
