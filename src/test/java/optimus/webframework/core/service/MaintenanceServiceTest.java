package optimus.webframework.core.service;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MaintenanceServiceTest {

	@Test
	void lockedPatternsBlockMatchingPathsUntilUnlocked() {
		MaintenanceService service = new MaintenanceService();
		service.lockPath("/admin/**", "Upgrading", 0);

		// isLocked writes the lock's reason into this buffer when the path matches.
		StringBuilder reason = new StringBuilder();
		assertTrue(service.isLocked("/admin/users/7", reason));
		assertEquals("Upgrading", reason.toString());
		assertFalse(service.isLocked("/shop"));
		assertThrows(IllegalStateException.class, () -> service.lockPath("/admin/**", "again", 0));

		service.unlockPath("/admin/**");
		assertFalse(service.isLocked("/admin/users/7"));
	}
}
