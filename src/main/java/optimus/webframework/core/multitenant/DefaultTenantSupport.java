package optimus.webframework.core.multitenant;

public class DefaultTenantSupport implements MultiTenantSupport {

    /**
     * Only the default tenant is supported
     */
    @Override
    public boolean supportsTenant(String tenantId) {
        return DefaultTenant.ID.equals(tenantId);
    }

}
