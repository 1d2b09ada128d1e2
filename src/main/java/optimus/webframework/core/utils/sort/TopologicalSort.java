/*
 * Orders the nodes of a DirectedGraph so that each node comes before every node its edges lead to,
 * using a depth-first search that keeps a temporary and a permanent mark per node. sort starts a
 * visit from every node the graph iterates over, and all visits share one result list and both
 * mark sets. A cycle ends the sort with a TopologicalSortException naming the node where it was
 * found.
 */
package optimus.webframework.core.utils.sort;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TopologicalSort {
	
	public static <T> List<T> sort(DirectedGraph<T> graph) throws TopologicalSortException {
		List<T> result = new ArrayList<>();
		Set<T> markedTemporarily = new HashSet<>();
		Set<T> markedPermanently = new HashSet<>();
		
		for (T node : graph) {
			visit(graph, node, result, markedTemporarily, markedPermanently);
		}
		
		return result;
	}

	private static <T> void visit(DirectedGraph<T> graph, T node, List<T> result, Set<T> markedTemporarily,
			Set<T> markedPermanently) throws TopologicalSortException {
		if (markedTemporarily.contains(node)) {
			// A finished node stays in both sets, so reaching it again is harmless; a node that is
			// only temporarily marked is still on the current path, which means a cycle.
			if (markedPermanently.contains(node)) {
				return;
			} else {
				throw new TopologicalSortException("A cycle was detected within the Graph when exploring node " + node.toString(), node);
			}
		}
		
		markedTemporarily.add(node);
		
		for (T successor : graph.edgesFrom(node)) {
			visit(graph, successor, result, markedTemporarily, markedPermanently);
		}
		
		markedPermanently.add(node);
		// Prepending after all successors finish puts the node ahead of them; with edges a→b→c the
		// visits finish c, then b, then a, giving [a, b, c].
		result.add(0, node);
	}

}
