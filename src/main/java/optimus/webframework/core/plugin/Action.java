package optimus.webframework.core.plugin;

/**
 * <p>
 * Action is top-level extension that can be "executed" from a menu, UI tool bar or otherwise. 
 * It must have an unique string identifier that tell the host application what that Action is for. 
 * </p> <p>
 * Action is similar to {@link MvcEndpoint} except that MvcEndpoint is basically a URL that user can "navigate"
 * to using an address bar on the browser, and Action is another URL that can be "executed".
 * </p>
 */
public interface Action extends ExtensionPoint {

	/**
	 * Do something! This method is called when user "commanded" to execute the Action.
	 */
	public void execute();
	
}
