package optimus.webframework.core.permission;

/**
 * A set of permissions that a plugin implements.
 */
public interface PermissionScheme {

}
