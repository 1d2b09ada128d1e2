/*
 * Unchecked exception that carries the id of an unsupported tenant; it sets no message of its own.
 */
package optimus.webframework.core.multitenant;

public class TenantNotSupportedException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private String tenantId = null;

    public TenantNotSupportedException(String tenantId)
    {
        this.tenantId = tenantId;
    }

    public String getTenantId() {
        return tenantId;
    }
}
