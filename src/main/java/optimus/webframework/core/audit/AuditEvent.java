/*
 * Collects one audit record: who acted (tenant, user, IP), what action on which entity type, the
 * entity's identifying fields and its recorded or changed field values. Callers fill it through
 * the setters and add methods, and loggers read it back through the getters. Equality and hashing
 * look only at action, tenant, user, entity type and the text of the id values, so timestamp, IP
 * and field values never make two events differ.
 */
package optimus.webframework.core.audit;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import optimus.webframework.core.utils.StringUtils;

public class AuditEvent
{
	private Date timeStamp = null;
	private String tenantId = null;
	private String userName = null;
	private String userIP = null;
	private String action = null;
	private String entityType = null;
	/**
	 * Identifying fields in insertion order; their values, joined as text, take part in equals and
	 * hashCode.
	 */
	private List<AuditField> entityId = new ArrayList<AuditField>(); 
	private List<AuditField> entityFields = new ArrayList<AuditField>();

	public Date getTimeStamp() {
		return timeStamp;
	}
	
	public void setTimeStamp(Date timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getTenantId() {
		return tenantId;
	}
	
	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getUserName() {
		return userName;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public String getUserIP() {
		return userIP;
	}
	
	public void setUserIP(String userIP) {
		this.userIP = userIP;
	}
	
	public String getAction() {
		return action;
	}
	
	public void setAction(String action) {
		this.action = action;
	}
	
	public String getEntityType() {
		return entityType;
	}
	
	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}
	
	public List<AuditField> getEntityId() {
		return entityId;
	}
	
	/**
	 * A field that is already listed, judged by AuditField equality, is not added a second time.
	 */
	public void addEntityId(String fieldName, Object fieldValue) {
		AuditField field = new AuditField(fieldName, fieldValue);
		if (!entityId.contains(field)) {
			entityId.add(field);
		}
	}
	
	public List<AuditField> getEntityFields() {
		return entityFields;
	}
	
	public void addEntityField(String fieldName, Object fieldValue) {
		AuditField field = new AuditField(fieldName, fieldValue);
		if (!entityId.contains(field)) {
			entityFields.add(field);
		}
	}
	
	/**
	 * Compares the formatted text rather than the objects, so a change that would print
	 * identically on both sides is dropped and never reaches a logger.
	 */
	public void addEntityFieldChange(String fieldName, Object oldValue, Object newValue) {
		String s1 = AuditField.formatValue(oldValue);
		String s2 = AuditField.formatValue(newValue);
		if (s1.equals(s2)) return;
		
		AuditFieldChange field = new AuditFieldChange(fieldName, oldValue, newValue);
		entityFields.add(field);		
	}
	
	@Override
	public int hashCode() {
		int hash = 17;
		if (action != null) {
			hash = (31*hash) + action.hashCode();
		}
		if (tenantId != null) {
			hash = (31*hash) + tenantId.hashCode();
		}		
		if (userName != null) {
			hash = (31*hash) + userName.hashCode();
		}		
		if (entityType != null) {
			hash = (31*hash) + entityType.hashCode();
		}
		hash = (31*hash) + getEntityIdHash();
		
		return hash;
	}
	
	@Override
	public boolean equals(Object object) {
		if (!(object instanceof AuditEvent)) {
			return false;
		}
		
		AuditEvent other = (AuditEvent)object;
		
		if (!StringUtils.equals(action, other.action)) {
			return false;
		}
		
		if (!StringUtils.equals(tenantId, other.tenantId)) {
			return false;
		}
		
		if (!StringUtils.equals(userName, other.userName)) {
			return false;
		}
		
		if (!StringUtils.equals(entityType, other.entityType)) {
			return false;
		}
		
		if (!StringUtils.equals(getEntityIdString(), other.getEntityIdString())) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Only the text of id values feeds the hash, as equals compares text; field names and null
	 * values are skipped.
	 */
	private int getEntityIdHash() {
		int hash = 17;
		
		for (AuditField field : entityId) {
			Object value = field.getValue();
			if (value != null) {
				hash = (31*hash) + value.toString().hashCode();
			}
		}
		
		return hash;
	}
		
	/**
	 * Joins the id values with commas and no spaces; a null value is appended as the text "null"
	 * by StringBuilder.
	 */
	private String getEntityIdString() {
		StringBuilder builder = new StringBuilder();
		
		boolean first = true;
		for (AuditField field : entityId) {
			if (first) first = false;
			else builder.append(',');
			
			builder.append(field.getValue());
		}
		
		return builder.toString();
	}
}
