/*
 * Turns each AuditEvent into one pipe-separated text line and writes it at info level through an
 * SLF4J logger named after this class, so the logging setup decides where audit lines end up. The
 * line holds timestamp, tenant, user, IP, action and entity type, then the id fields and the value
 * fields, with "old --> new" for changes.
 */
package optimus.webframework.core.audit.file;

import java.util.Date;
import java.util.List;

import optimus.webframework.core.audit.AuditEvent;
import optimus.webframework.core.audit.AuditField;
import optimus.webframework.core.audit.AuditFieldChange;
import optimus.webframework.core.audit.AuditLogger;
import optimus.webframework.core.utils.DateUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes the AuditEvent object to the auditing log file.
 */
public class AuditFileLogger implements AuditLogger
{
	private static Logger logger = LoggerFactory.getLogger(AuditFileLogger.class); 
	
	@Override
	public void audit(AuditEvent event)
	{ 
		// Skips building the line when info logging is off for this logger.
		if ((event!=null) && (logger.isInfoEnabled())) {
			logger.info(format(event));
		}
	}

	/// Formats the audit event to a readable string.
	private String format(AuditEvent event) {
		if (event==null) return null;
		
		StringBuilder sb = new StringBuilder();
		
		Date timeStamp = event.getTimeStamp();
		// Events without a timestamp get the time of formatting, not the time of the action.
		if (timeStamp==null) {
			timeStamp = new Date();
		}
		sb.append(DateUtils.toJSON(timeStamp));
		
		sb.append(" | ");
		String tenantId = event.getTenantId();
		if (tenantId==null) {
			tenantId = "<NONE>";
		}
		sb.append(tenantId);
		
		sb.append(" | ");
		String userName = event.getUserName();
		if (userName==null) {
			userName = "<SYSTEM>";
		}
		sb.append(userName);
		
		sb.append(" | ");
		String userIP = event.getUserIP();
		if (userIP==null) {
			userIP = "<Unknown>";
		}
		sb.append(userIP);
		
		sb.append(" | ");
		// Action and entity type have no placeholder; a null prints as "null".
		sb.append(event.getAction());
		
		sb.append(" | ");
		sb.append(event.getEntityType());
		
		sb.append(" ==> ");
		sb.append("id: {");
		List<AuditField> fields = event.getEntityId();
		boolean first = true;
		for (AuditField field : fields) {
			if (first) first = false;
			else sb.append(", ");
			sb.append(field.getName());
			sb.append(": ");
			sb.append(AuditField.formatValue(field.getValue()));
		}
		
		sb.append("}, values: {");
		fields = event.getEntityFields();
		first = true;
		for (AuditField field : fields) {
			if (first) first = false;
			else sb.append(", ");			
			sb.append(field.getName());
			sb.append(": ");
			sb.append(AuditField.formatValue(field.getValue()));
			
			// Plain fields show one value; changes show "old --> new", with both values formatted.
			if (field instanceof AuditFieldChange) {
				AuditFieldChange change = (AuditFieldChange)field;
				sb.append(" --> ");
				sb.append(AuditField.formatValue(change.getNewValue()));
			}
		}
		sb.append("}");
		
		return sb.toString();
	}
}
