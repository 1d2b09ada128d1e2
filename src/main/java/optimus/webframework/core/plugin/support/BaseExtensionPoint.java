/*
 * Holds the shared state of an extension point: a required non-blank id, an enabled flag with an
 * optional reason, and a cleaned list of required permissions. Instances start enabled. Enable and
 * disable change the flag and set or clear the reason together.
 */
package optimus.webframework.core.plugin.support;

import java.util.ArrayList;
import java.util.List;

import optimus.webframework.core.plugin.MutableExtensionPoint;

import org.springframework.util.Assert;

public abstract class BaseExtensionPoint implements MutableExtensionPoint {
	
	private String id;
	private boolean enabled;
	private String disableReason;
	
	private String[] requiredPermissions;
	/**
	 * Stored inverted: true means any one listed permission is enough. allPermissionsRequired
	 * returns the negation.
	 */
	private boolean anyPermissionRequired;


	public BaseExtensionPoint(String id, String[] requiredPermissions, boolean allPermissionsRequired) {
		Assert.hasText(id, "'id' must not be null or empty");
		this.id = id;
		this.enabled = true;
		
		setRequiredPermissions(requiredPermissions, allPermissionsRequired);
	}


	@Override
	public String getId() {
		return id;
	}


	@Override
	public final boolean isEnabled() {
		return enabled;
	}


	@Override
	public final String getDisableReason() {
		return disableReason;
	}


	@Override
	public final void enable() {
		enabled = true;
		disableReason = null;
	}


	@Override
	public final void disable(String disableReason) {
		enabled = false;
		this.disableReason = disableReason;
	}


	@Override
	public String[] getRequiredPermissions() {
		return requiredPermissions;
	}


	@Override
	public boolean allPermissionsRequired() {
		return !anyPermissionRequired;
	}


	/**
	 * Drops null and blank entries, while a null array stays null. If zero or one permission
	 * remains, "all" and "any" mean the same thing, so "any" is forced. For example, {"a", " ",
	 * null} with allPermissionsRequired true becomes {"a"}, and allPermissionsRequired() then
	 * reports false.
	 */
	private void setRequiredPermissions(String[] requiredPermissions, boolean allPermissionsRequired) {
		if (requiredPermissions == null) {
			this.requiredPermissions = null;
			anyPermissionRequired = true;

		} else {
			List<String> list = new ArrayList<String>();
			for (String permission : requiredPermissions) {
				if (permission != null && permission.trim().length() > 0) {
					list.add(permission);
				}
			}
			this.requiredPermissions = list.toArray(new String[list.size()]);
			// With two or more permissions, such as {"a","b"}, the caller's flag decides whether
			// both are needed.
			if (this.requiredPermissions.length <= 1) {
				anyPermissionRequired = true;
			} else {
				anyPermissionRequired = !allPermissionsRequired;
			}
		}
	}
	
}
