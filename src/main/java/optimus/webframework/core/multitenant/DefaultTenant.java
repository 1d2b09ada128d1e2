package optimus.webframework.core.multitenant;

public class DefaultTenant {

    /**
     * Id of the default tenant.
     */
    public static final String ID = "default";

    private DefaultTenant() {
    }
}
