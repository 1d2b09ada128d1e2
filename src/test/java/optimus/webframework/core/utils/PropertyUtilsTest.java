/*
 * Tests PropertyUtils in two parts. The first lists environment properties under a prefix, with
 * placeholders resolved and some values masked. The second reads typed values from a Properties
 * object, returning the default when the key or the object itself is missing.
 */
package optimus.webframework.core.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.springframework.mock.env.MockEnvironment;

class PropertyUtilsTest {

	@Test
	void propertiesUnderAPrefixAreListedWithSecretsMasked() {
		MockEnvironment environment = new MockEnvironment()
				.withProperty("app.name", "shop")
				.withProperty("app.db.password", "hunter2")
				.withProperty("app.title", "${app.name} admin")
				.withProperty("application.name", "other");

		// The prefix is trimmed, and application.name stays out although it begins with 'app';
		// true strips the prefix from keys.
		Map<String, Object> properties = PropertyUtils.getProperties(environment, " app ", true);
		assertEquals("shop", properties.get("name"));
		// The password value comes back as six asterisks, while title's ${app.name} placeholder is
		// resolved to shop.
		assertEquals("******", properties.get("db.password"));
		assertEquals("shop admin", properties.get("title"));
		assertEquals(3, properties.size());

		// With false, the keys keep their prefix.
		assertTrue(PropertyUtils.getProperties(environment, "app", false).containsKey("app.name"));
	}

	@Test
	void typedPropertiesFallBackToTheirDefault() {
		Properties properties = new Properties();
		properties.setProperty("size", "12");
		properties.setProperty("on", "true");
		assertEquals(12, PropertyUtils.getIntProperty(properties, "size", 5));
		assertEquals(5, PropertyUtils.getIntProperty(properties, "missing", 5));
		assertEquals(5, PropertyUtils.getIntProperty(null, "size", 5));
		assertTrue(PropertyUtils.getBooleanProperty(properties, "on", false));
		assertTrue(PropertyUtils.getBooleanProperty(properties, "missing", true));
	}
}
