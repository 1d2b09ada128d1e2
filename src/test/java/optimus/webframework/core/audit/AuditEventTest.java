/*
 * Checks how AuditEvent collects entity ids and fields, and which of its properties take part in
 * equality.
 */
package optimus.webframework.core.audit;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;

import org.junit.jupiter.api.Test;

class AuditEventTest {

	/**
	 * Tenant, action, type and id 7 are fixed, so the tests vary only the user and the time stamp.
	 */
	private static AuditEvent event(String user, Date timeStamp) {
		AuditEvent event = new AuditEvent();
		event.setTimeStamp(timeStamp);
		event.setTenantId("acme");
		event.setUserName(user);
		event.setAction("update");
		event.setEntityType("Customer");
		event.addEntityId("id", 7);
		return event;
	}

	@Test
	void eventKeepsIdsAndChangedFieldsOnly() {
		AuditEvent event = event("ann", new Date());
		// Adding the same id again still leaves one id. Changes whose old and new values are
		// equal, whether Dates or nulls, are dropped, which leaves only name and city.
		event.addEntityId("id", 7);
		event.addEntityField("name", "Ann");
		event.addEntityFieldChange("city", "Oslo", "Bergen");
		event.addEntityFieldChange("born", new Date(0), new Date(0));
		event.addEntityFieldChange("phone", null, null);

		assertEquals(1, event.getEntityId().size());
		assertEquals(2, event.getEntityFields().size());
		assertEquals("{name=[city],oldValue=[Oslo],newValue=[Bergen]}", event.getEntityFields().get(1).toString());
		// Epoch zero formats as the UTC form whatever the local time zone is.
		assertEquals("1970-01-01T00:00:00.000Z", AuditField.formatValue(new Date(0)));
	}

	@Test
	void equalityIgnoresTimeAndFieldsButNotUserOrId() {
		AuditEvent event = event("ann", new Date(0));
		AuditEvent later = event("ann", new Date());
		later.addEntityField("name", "Ann");
		assertEquals(event, later);
		assertEquals(event.hashCode(), later.hashCode());

		assertNotEquals(event, event("bob", new Date(0)));
		AuditEvent otherId = event("ann", new Date(0));
		// A second id changes the identity, so the events differ even though everything else
		// matches.
		otherId.addEntityId("line", 2);
		assertNotEquals(event, otherId);
	}
}
