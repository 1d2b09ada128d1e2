/*
 * Supplies the current tenant id for TenantContextHolder.
 */
package optimus.webframework.core.multitenant;

public interface TenantContextResolver {

    String getCurrentTenantId();
}
