package optimus.webframework.core.plugin;

/**
 * An Extension Point is an extension that a plugin contributes to the host application.
 */
public interface ExtensionPoint {

	/**
	 * <p>
	 * Returns the identifier of the extension that is unique in the host application.
	 * </p>
	 *  
	 * @return			the identifier of the extension
	 */
	public String getId();
	
	/**
	 * Returns true if this extension point is enabled.
	 * @return		true if this extension point is enabled
	 */ 
	public boolean isEnabled();
	
	/**
	 * Returns the reason why this extension point is disabled or null if this extension point is enabled.
	 * @return		the reason why this extension point is disabled or null if this extension point is enabled
	 */
	public String getDisableReason();
	
	/**
	 * Returns the permission names guarding this extension; BaseExtensionPoint returns null when
	 * it was built without any.
	 */
	public String[] getRequiredPermissions();
	
	/**
	 * True when every required permission must be held, false when any one of them is enough.
	 */
	public boolean allPermissionsRequired();
	
}
