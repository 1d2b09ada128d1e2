/*
 * At startup, once Spring Boot has prepared the environment, reads the audit file settings from it
 * and, if any are present, stores the resulting file location as the AUDIT_FILE system property.
 * When no settings are found, no property is set.
 */
package optimus.webframework.core.audit.file;

import org.springframework.boot.context.event.ApplicationEnvironmentPreparedEvent;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.event.GenericApplicationListener;
import org.springframework.core.Ordered;
import org.springframework.core.ResolvableType;
import org.springframework.core.env.Environment;

/**
 * Initializes the audit service to write to a log file.
 */
public class AuditFileInitializer implements GenericApplicationListener 
{
	@Override
	public int getOrder() {
		// One step ahead of Spring Boot's logging listener (HIGHEST_PRECEDENCE + 20), so the
		// property already exists when logging is configured.
		return Ordered.HIGHEST_PRECEDENCE + 19;
	}

	@Override
	public boolean supportsEventType(ResolvableType eventType) {
		return ApplicationEnvironmentPreparedEvent.class.isAssignableFrom(eventType.getRawClass());
	}

	@Override
	public boolean supportsSourceType(Class<?> sourceType) {
		return true;
	}

	@Override
	public void onApplicationEvent(ApplicationEvent event) {
		if (event instanceof ApplicationEnvironmentPreparedEvent) {
			onApplicationEnvironmentPrepared(((ApplicationEnvironmentPreparedEvent) event).getEnvironment());
		}
	}

	private void onApplicationEnvironmentPrepared(Environment environment) {
		AuditFileSettings auditFileSettings =AuditFileSettings.get(environment);
		if (auditFileSettings != null) {
			auditFileSettings.applyToSystemProperties();
		}
	}	
}
