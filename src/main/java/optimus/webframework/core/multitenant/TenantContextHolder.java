/*
 * Gives static access to the current tenant id through one resolver, which initialize must set
 * before getCurrentTenantId is called.
 */
package optimus.webframework.core.multitenant;

import org.springframework.util.Assert;

public class TenantContextHolder {

    private static TenantContextResolver resolver = null;

    public static String getCurrentTenantId() {
        return resolver.getCurrentTenantId();
    }

    // Only the first initialization takes effect
    public static void initialize(TenantContextResolver resolver)
    {
        if (TenantContextHolder.resolver == null) {
            // A null resolver is rejected only while no resolver is set.
            Assert.notNull(resolver, "'resolver' cannot be null");
            TenantContextHolder.resolver = resolver;
        }
    }
}
