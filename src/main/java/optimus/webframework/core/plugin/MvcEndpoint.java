package optimus.webframework.core.plugin;

/**
 * <p>
 * MvcEndpoint is top-level extension that should be accessible by URL. 
 * </p>
 */
public interface MvcEndpoint extends ExtensionPoint {

	/**
	 * Returns the path of this endpoint.
	 * @return		the path of this endpoint
	 */
	public String getPath();
	
}
