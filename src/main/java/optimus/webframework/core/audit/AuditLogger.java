/*
 * Receives each finished audit event and writes it to some destination.
 */
package optimus.webframework.core.audit;

public interface AuditLogger
{
	void audit(AuditEvent event);
}
