package optimus.webframework.core.plugin.support;

import optimus.webframework.core.plugin.Action;

/**
 * A base action. The actual action must be implemented by a subclass. 
 */
public abstract class BaseAction extends BaseExtensionPoint implements Action {

	/**
	 * Subclasses supply execute(); the id and permissions are checked and normalised by
	 * BaseExtensionPoint.
	 */
	public BaseAction(String id, String[] requiredPermissions, boolean allPermissionsRequired) {
		super(id, requiredPermissions, allPermissionsRequired);
	}

}
