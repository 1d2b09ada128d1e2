/*
 * Builds small directed graphs and checks that TopologicalSort puts each node before the nodes its
 * edges point to. A cycle must raise TopologicalSortException naming one of its nodes.
 */
package optimus.webframework.core.utils.sort;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class TopologicalSortTest {

	@Test
	void sortsEveryNodeBeforeTheNodesItPointsTo() throws TopologicalSortException {
		DirectedGraph<String> graph = new DirectedGraph<>();
		graph.addNode("app");
		graph.addEdge("core", "web");
		graph.addEdge("web", "app");
		graph.addEdge("core", "app");

		// core points to web and app, and web points to app, so core, web, app is the only valid
		// order, even though app was added first.
		assertEquals(Arrays.asList("core", "web", "app"), TopologicalSort.sort(graph));
	}

	@Test
	void cycleIsReportedWithItsNode() {
		DirectedGraph<String> graph = new DirectedGraph<>();
		graph.addEdge("a", "b");
		graph.addEdge("b", "c");
		graph.addEdge("c", "b");

		TopologicalSortException x = assertThrows(TopologicalSortException.class, () -> TopologicalSort.sort(graph));
		// b and c form the cycle, a stays outside it, and b is the node expected in the exception.
		assertEquals("b", x.getNode());
	}
}
