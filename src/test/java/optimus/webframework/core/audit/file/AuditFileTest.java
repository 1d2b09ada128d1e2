/*
 * Checks how the audit file location is chosen from settings and that events are written to it.
 * Two tests start a bare Spring application and read the AuditFileSettings.AUDIT_FILE system
 * property that startup sets. clear removes that property after each test so one test's path
 * cannot leak into the next.
 */
package optimus.webframework.core.audit.file;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;

import optimus.webframework.core.audit.AuditEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.WebApplicationType;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Configuration;
import org.springframework.mock.env.MockEnvironment;

class AuditFileTest {

	@Configuration
	static class Host {
	}

	@TempDir
	Path dir;

	@AfterEach
	void clear() {
		System.clearProperty(AuditFileSettings.AUDIT_FILE);
	}

	private static ConfigurableApplicationContext start(String setting) {
		SpringApplication application = new SpringApplication(Host.class);
		application.setWebApplicationType(WebApplicationType.NONE);
		// setting is a command-line argument such as "--audit.file.name=...", and
		// WebApplicationType.NONE keeps a web server from starting.
		return application.run(setting, "--logging.config=classpath:logback-spring.xml", "--spring.main.banner-mode=off");
	}

	@Test
	void startedApplicationWritesEachEventAsOneLineToTheAuditFile() throws IOException {
		Path file = dir.resolve("audit/events.log");
		try (ConfigurableApplicationContext context = start("--audit.file.name=" + file)) {
			assertEquals(file.toString(), System.getProperty(AuditFileSettings.AUDIT_FILE));

			AuditEvent event = new AuditEvent();
			event.setTimeStamp(new Date(0));
			event.setAction("update");
			event.setEntityType("Customer");
			event.addEntityId("id", 7);
			event.addEntityFieldChange("city", "Oslo", "Bergen");
			new AuditFileLogger().audit(event);
		}
		// The file is read after the context is closed. The expected line starts with the epoch
		// time stamp, then shows placeholders such as <NONE> and <SYSTEM> for properties the event
		// leaves unset, then the id and the changed value after "==>".
		List<String> lines = Files.readAllLines(file);
		assertEquals(1, lines.size());
		assertEquals("1970-01-01T00:00:00.000Z | <NONE> | <SYSTEM> | <Unknown> | update | Customer ==> "
				+ "id: {id: 7}, values: {city: Oslo --> Bergen}", lines.get(0));
	}

	@Test
	void loggingPathAloneGivesAuditLogInIt() {
		try (ConfigurableApplicationContext context = start("--logging.file.path=" + dir)) {
			// With only the logging path set, the audit file is audit.log inside that path.
			assertEquals(dir + "/audit.log", System.getProperty(AuditFileSettings.AUDIT_FILE));
		}
	}

	@Test
	void fileNameSettingsComeBeforeThePath() {
		// audit.file outranks logging.path, and audit.file.name, which is set next, outranks
		// audit.file. With no setting at all the result is null.
		MockEnvironment environment = new MockEnvironment().withProperty("logging.path", "/var/log")
				.withProperty("audit.file", "/tmp/b.log");
		assertEquals("/tmp/b.log", AuditFileSettings.get(environment).toString());
		environment.setProperty("audit.file.name", "/tmp/a.log");
		assertEquals("/tmp/a.log", AuditFileSettings.get(environment).toString());
		assertEquals("/var/log/audit.log", AuditFileSettings.get(new MockEnvironment().withProperty("logging.path", "/var/log")).toString());
		assertNull(AuditFileSettings.get(new MockEnvironment()));
	}
}
