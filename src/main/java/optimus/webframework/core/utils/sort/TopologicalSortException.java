/*
 * Checked exception that carries, besides its message, the graph node that caused the failure,
 * which callers can fetch with getNode.
 */
package optimus.webframework.core.utils.sort;

public class TopologicalSortException extends Exception {
	private final Object node;

	private static final long serialVersionUID = 1L;
	
	public TopologicalSortException(String message, Object node) {
		super(message);
		this.node = node;
	}
	
	public TopologicalSortException(String message, Object node, Throwable cause) {
		super(message, cause);
		this.node = node;
	}
	
	public Object getNode() {
		return node;
	}

}
