package optimus.webframework.core.plugin;

/**
 * An extension point whose enabled state can be switched at runtime.
 */
public interface MutableExtensionPoint extends ExtensionPoint {

	/**
	 * Enables this extension point.
	 */
	public void enable();
	
	/**
	 * Disables this extension point. 
	 * @param	reason	the reason for the disablement
	 */ 
	public void disable(String reason);
	
}
