package optimus.webframework.core.utils.sort;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Graph that TopologicalSort walks. Nodes are iterated in the order they were added.
 */
public class DirectedGraph<T> implements Iterable<T> {

	private final Map<T, Set<T>> edges = new LinkedHashMap<>();

	/**
	 * Adding a node that is already present does nothing.
	 */
	public void addNode(T node) {
		if (!edges.containsKey(node)) {
			edges.put(node, new LinkedHashSet<T>());
		}
	}

	/**
	 * Both nodes are added when missing.
	 */
	public void addEdge(T from, T to) {
		addNode(from);
		addNode(to);
		edges.get(from).add(to);
	}

	public Set<T> edgesFrom(T node) {
		Set<T> result = edges.get(node);
		return result == null ? Collections.<T>emptySet() : Collections.unmodifiableSet(result);
	}

	@Override
	public Iterator<T> iterator() {
		return Collections.unmodifiableSet(edges.keySet()).iterator();
	}

}
