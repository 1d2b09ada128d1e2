/*
 * Checks that the current tenant comes from the resolver that TestTenants registers, and how
 * DefaultTenantSupport decides which tenants it supports.
 */
package optimus.webframework.core.multitenant;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TenantContextHolderTest {

    @AfterEach
    void noTenant() {
        TestTenants.use(null);
    }

    @Test
    void currentTenantComesFromTheFirstResolver() {
        TestTenants.use("acme");
        assertEquals("acme", TenantContextHolder.getCurrentTenantId());

        // A second initialize is ignored, so the first resolver still answers "acme".
        TenantContextHolder.initialize(() -> "other");
        assertEquals("acme", TenantContextHolder.getCurrentTenantId());

        DefaultTenantSupport support = new DefaultTenantSupport();
        // Only the default tenant's id is supported, and "acme" is not.
        assertTrue(support.supportsTenant(DefaultTenant.ID));
        assertFalse(support.supportsTenant("acme"));
    }
}
