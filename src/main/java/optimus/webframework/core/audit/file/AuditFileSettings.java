package optimus.webframework.core.audit.file;

import java.util.Properties;

import org.springframework.core.env.PropertyResolver;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

/**
 * Loads the audit file settings and applies it to system properties (AUDIT_FILE). 
 * For specifying audit log file the following properties can be used:
 * audit.file.name to specify the full path
 * audit.file to specify the full path
 * logging.file.path to specify the directory (favors the file name property)
 * logging.path to specify the directory (favors the file name property)
 */
public class AuditFileSettings
{
	/**
	 * System property holding the audit log file location.
	 */
	public static final String AUDIT_FILE = "AUDIT_FILE";

	private final String file;
	private final String path;

	/**
	 * At least one of file or path must have text; get only builds an instance when that holds.
	 */
	private AuditFileSettings(String file, String path) {
		Assert.isTrue(StringUtils.hasText(file) || StringUtils.hasText(path), "'file' or 'path' must not be null or empty");
		this.file = file;
		this.path = path;
	}

	/**
	 * Stores the audit log file location in the system properties.
	 */
	public void applyToSystemProperties() {
		put(System.getProperties(), AUDIT_FILE, toString());
	}

	private void put(Properties properties, String key, String value) {
		if (StringUtils.hasText(value)) {
			properties.put(key, value);
		}
	}

	@Override
	public String toString() {
		// An explicit file name wins over a directory.
		if (StringUtils.hasText(file)) {
			return file;
		}
		
		String path = this.path;
		// applyRelativePath replaces the last segment, so the slash is needed: "/var/log" becomes
		// "/var/log/audit.log", not "/var/audit.log".
		if (!path.endsWith("/")) {
			path += "/";
		}
		return StringUtils.applyRelativePath(path, "audit.log");
	}

	/**
	 * Returns null if no log file settings have been specified.
	 */
	public static AuditFileSettings get(PropertyResolver propertyResolver) 
	{
		// In each pair the second name is read only when the first has no text.
		String file = propertyResolver.getProperty("audit.file.name");
		if (!StringUtils.hasText(file)) {
			file = propertyResolver.getProperty("audit.file");
		}
		
		String path = propertyResolver.getProperty("logging.file.path");
		if (!StringUtils.hasText(path)) {
			path = propertyResolver.getProperty("logging.path");
		}
		
		if (StringUtils.hasText(file) || StringUtils.hasText(path)) {
			return new AuditFileSettings(file, path);
		}
		
		return null;
	}
}
