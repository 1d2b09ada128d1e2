/*
 * Marks an auditable entity that also reports the tenant owning it.
 */
package optimus.webframework.core.multitenant;

import optimus.webframework.core.audit.AuditableEntity;

public interface TenantAuditableEntity extends AuditableEntity {

    /**
     * Returns the tenant id
     */
    String getTenantId();

}
