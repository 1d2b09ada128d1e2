/*
 * Entities that carry creation and modification stamps (time and user) and can build their own
 * AuditEvent.
 */
package optimus.webframework.core.audit;

import java.util.Date;

public interface AuditableEntity
{
	Date getCreatedAt();
	void setCreatedAt(Date createdAt);
	
	String getCreatedBy();
	void setCreatedBy(String createdBy);
	
	Date getModifiedAt();
	void setModifiedAt(Date modifiedAt);
	
	String getModifiedBy();
	void setModifiedBy(String modifiedBy);
	
	AuditEvent createAuditEvent();
}
