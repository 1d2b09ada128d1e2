/*
 * Fixed pathless navigation menu with id system.menu, caption System and icon fa fa-cogs.
 */
package optimus.webframework.core.extension;

public class SystemMenu extends NavigationMenu 
{
    public SystemMenu() {
        super("system.menu", "System", "fa fa-cogs");
    }
}
