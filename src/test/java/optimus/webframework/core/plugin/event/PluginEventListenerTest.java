/*
 * Registers four listener beans in an annotation-driven context: one handles all three plugin
 * lifecycle events, and each of the others handles a single event. It then publishes loaded,
 * unloading and unloaded events for a mocked plugin whose id is p. Each callback appends a tagged
 * string to the shared static list, and the test checks that six entries arrived and that each
 * listener saw its own events.
 */
package optimus.webframework.core.plugin.event;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import optimus.webframework.core.plugin.Plugin;

import org.junit.jupiter.api.Test;
import org.mockito.Mockito;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class PluginEventListenerTest {

	/**
	 * Static because the container, not the test, creates the listeners; the list is not cleared
	 * between tests.
	 */
	static final List<String> calls = new ArrayList<>();

	static class AllEvents extends AbstractPluginEventListener {
		protected void onPluginLoaded(Plugin plugin) { calls.add("all:loaded:" + plugin.getId()); }
		protected void onPluginUnloading(Plugin plugin) { calls.add("all:unloading:" + plugin.getId()); }
		protected void onPluginUnloaded(Plugin plugin) { calls.add("all:unloaded:" + plugin.getId()); }
	}

	static class Loaded extends AbstractPluginLoadedListener {
		protected void onPluginLoaded(Plugin plugin) { calls.add("loaded:" + plugin.getId()); }
	}

	static class Unloading extends AbstractPluginUnloadingListener {
		protected void onPluginUnloading(Plugin plugin) { calls.add("unloading:" + plugin.getId()); }
	}

	static class Unloaded extends AbstractPluginUnloadedListener {
		protected void onPluginUnloaded(Plugin plugin) { calls.add("unloaded:" + plugin.getId()); }
	}

	@Test
	void lifeCycleEventsReachTheirCallbacks() {
		Plugin plugin = Mockito.mock(Plugin.class);
		Mockito.when(plugin.getId()).thenReturn("p");
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(
				AllEvents.class, Loaded.class, Unloading.class, Unloaded.class)) {
			context.publishEvent(new PluginLoadedEvent(plugin));
			context.publishEvent(new PluginUnloadingEvent(plugin));
			context.publishEvent(new PluginUnloadedEvent(plugin));
		}
		// Six means each event reached two listeners: the all-events one and its dedicated one.
		// containsAll ignores order, so delivery order is not asserted.
		assertEquals(6, calls.size());
		assertTrue(calls.containsAll(Arrays.asList("all:loaded:p", "loaded:p", "all:unloading:p", "unloading:p",
				"all:unloaded:p", "unloaded:p")));
	}
}
