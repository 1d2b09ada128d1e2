/*
 * Exercises the shared behaviour of extension points through an anonymous BaseAction and a minimal
 * BaseMvcEndpoint subclass. Id and path are kept and must not be blank. Blank permissions are
 * dropped and the all-permissions flag adjusted to match. Disabling records a reason, and enabling
 * clears it.
 */
package optimus.webframework.core.plugin.support;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class BaseExtensionPointTest {

	/**
	 * Forwards its arguments unchanged to BaseMvcEndpoint's constructor so the tests can build
	 * endpoints.
	 */
	static class Endpoint extends BaseMvcEndpoint {
		Endpoint(String id, String path, String[] permissions, boolean all) {
			super(id, path, permissions, all);
		}
	}

	@Test
	void extensionPointKeepsIdPathPermissionsAndEnabledState() {
		BaseAction action = new BaseAction("report.run", new String[] {"report.read", " ", null, "report.run"}, true) {
			@Override
			public void execute() {
			}
		};
		assertEquals("report.run", action.getId());
		// The blank and null entries are dropped and the others keep their order, so four inputs
		// leave two.
		assertArrayEquals(new String[] {"report.read", "report.run"}, action.getRequiredPermissions());
		assertTrue(action.allPermissionsRequired());
		assertTrue(action.isEnabled());

		action.disable("maintenance");
		assertFalse(action.isEnabled());
		assertEquals("maintenance", action.getDisableReason());
		action.enable();
		assertTrue(action.isEnabled());
		assertNull(action.getDisableReason());

		assertEquals("/reports", new Endpoint("reports", "/reports", null, true).getPath());
	}

	@Test
	void permissionFlagFollowsTheNumberOfPermissions() {
		assertNull(new Endpoint("e", "/e", null, true).getRequiredPermissions());
		// The flag reads false although true was passed; in these cases it stays true only with
		// two non-blank permissions and true requested, as {"a", ""} cleans down to one.
		assertFalse(new Endpoint("e", "/e", null, true).allPermissionsRequired());
		assertFalse(new Endpoint("e", "/e", new String[] {"a", ""}, true).allPermissionsRequired());
		assertFalse(new Endpoint("e", "/e", new String[] {"a", "b"}, false).allPermissionsRequired());
	}

	@Test
	void blankIdOrPathIsRefused() {
		assertThrows(IllegalArgumentException.class, () -> new Endpoint(" ", "/e", null, true));
		assertThrows(IllegalArgumentException.class, () -> new Endpoint("e", "", null, true));
	}
}
