/*
 * Concrete menu type for navigation whose constructors fill only id, optional path, caption, icon
 * class and color, and permissions, always leaving image URL and description null. The forms
 * without a path take no permission. The forms with a path take either one permission, which is
 * then required, or an array with a flag saying whether all of them are required.
 */
package optimus.webframework.core.extension;

public class NavigationMenu extends Menu<NavigationMenu> 
{
    public NavigationMenu(String id, String caption) {
        // No path is given, so hasPath returns false.
        super(id, null, caption, null, null, null, null);
    }
    
    public NavigationMenu(String id, String caption, String iconClass) {
        super(id, null, caption, null, iconClass, null, null);
    }
    
    public NavigationMenu(String id, String caption, String iconClass, String iconColor) {
        super(id, null, caption, null, iconClass, iconColor, null);
    }
        
    public NavigationMenu(String id, String path, String caption, String iconClass, String requiredPermission) {
        super(id, path, caption, null, iconClass, null, null, requiredPermission);
    }

    public NavigationMenu(String id, String path, String caption, String iconClass, String iconColor, String requiredPermission) {
        super(id, path, caption, null, iconClass, iconColor, null, requiredPermission);
    }
        
    public NavigationMenu(String id, String path, String caption, String iconClass, String[] requiredPermissions, boolean allPermissionsRequired) {
        super(id, path, caption, null, iconClass, null, null, requiredPermissions, allPermissionsRequired);
    }

    public NavigationMenu(String id, String path, String caption, String iconClass, String iconColor, String[] requiredPermissions, boolean allPermissionsRequired) {
        super(id, path, caption, null, iconClass, iconColor, null, requiredPermissions, allPermissionsRequired);
    }
}
