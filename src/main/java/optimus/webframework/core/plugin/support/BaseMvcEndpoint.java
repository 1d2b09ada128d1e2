/*
 * Extension point base that also carries a path. Construction fails if either id or path is null
 * or blank. The superclass checks the id before the path is checked here.
 */
package optimus.webframework.core.plugin.support;

import optimus.webframework.core.plugin.MvcEndpoint;

import org.springframework.util.Assert;

public abstract class BaseMvcEndpoint extends BaseExtensionPoint implements MvcEndpoint {

	private String path;
	
	public BaseMvcEndpoint(String id, String path, String[] requiredPermissions, boolean allPermissionsRequired) {
		super(id, requiredPermissions, allPermissionsRequired);
		Assert.hasText(path, "'path' must not be null or empty");
		this.path = path;
	}

	@Override
	public String getPath() {
		return path;
	}
	
}
