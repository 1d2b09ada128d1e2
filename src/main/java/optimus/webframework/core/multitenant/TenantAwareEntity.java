/*
 * Exposes the id of the tenant an entity belongs to.
 */
package optimus.webframework.core.multitenant;

public interface TenantAwareEntity {

    String getTenantId();

}
