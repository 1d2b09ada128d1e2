/*
 * Supplies the current tenant, user and IP, accepts audit events, and registers or unregisters
 * loggers.
 */
package optimus.webframework.core.audit;

public interface AuditService 
{
	String getCurrentTenantId();
	String getCurrentUserName();
	String getCurrentUserIP();
	
	void audit(AuditEvent event);
	
	void addLogger(AuditLogger logger);
	void removeLogger(AuditLogger logger);
}
