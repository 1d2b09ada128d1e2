/*
 * Keeps a map of Ant-style path patterns, each with a reason, and answers whether a given path
 * matches any of them. Every read and write of that map happens while holding one private lock
 * object, so concurrent callers see a consistent set of patterns.
 */
package optimus.webframework.core.service;

import java.util.HashMap;
import java.util.Map;

import org.springframework.util.AntPathMatcher;
import org.springframework.util.Assert;
import org.springframework.util.PathMatcher;

/**
 * A simple service for locking servlet path patterns to prevent users from accessing them.
 */
public class MaintenanceService {
	
	public static final String LOOKUP_PATH = MaintenanceService.class.getName() + ".LOOKUP_PATH";
	
	//--------------------------------------------------------------------------------------
	private Object lock;
	private PathMatcher pathMatcher;
	private Map<String, String> lockedPaths;   // path -> reason for locking 
		
	
	public MaintenanceService() {
		lock = new Object();
		pathMatcher = new AntPathMatcher();
		lockedPaths = new HashMap<>();
	}

	
	public boolean isLocked(String path) {
		synchronized (lock) {
			if (path != null) {
				for (String pattern : lockedPaths.keySet()) {
					if (pathMatcher.match(pattern, path)) return true;
				}
			}
			return false;
		}
	}

	/**
	 * Appends the reason of the first matching pattern found in HashMap iteration order, which is
	 * unspecified when several patterns match. A null path returns false, and a null builder is
	 * simply skipped.
	 */
	public boolean isLocked(String path, StringBuilder reason) {
		synchronized (lock) {
			if (path != null) {
				for (String pattern : lockedPaths.keySet()) {
					if (pathMatcher.match(pattern, path)) {
						if (reason != null) reason.append(lockedPaths.get(pattern));
						return true;
					}
				}
			}
			return false;
		}
	}
	
	/**
	 * Locking the same pattern twice throws. The lock is released before sleeping, so other
	 * callers can proceed while this caller waits. An interruption ends the wait early and
	 * restores the thread's interrupt flag.
	 */
	public void lockPath(String pattern, String reason, int waitBeforeStart) throws IllegalStateException {
		synchronized (lock) {
			Assert.hasText(pattern, "'pattern' must not be null or empty");
			if (lockedPaths.containsKey(pattern)) {
				throw new IllegalStateException("'" + pattern + "' already locked");
			}
			lockedPaths.put(pattern, reason);
		}
		
		try {
			Thread.sleep(waitBeforeStart * 1000); // waitBeforeStart is in seconds
		} catch (Exception x) {
			if (x instanceof InterruptedException) Thread.currentThread().interrupt();
		}
	}

	public void unlockPath(String pattern) {
		synchronized (lock) {
			Assert.hasText(pattern, "'pattern' must not be null or empty");
			lockedPaths.remove(pattern);
		}
	}
	
}
