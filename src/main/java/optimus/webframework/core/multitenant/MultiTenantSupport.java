package optimus.webframework.core.multitenant;

public interface MultiTenantSupport {
	
	/**
	 * Indicates if this bean supports a tenant with the given id.
	 */
	public boolean supportsTenant(String tenantId);	
}
