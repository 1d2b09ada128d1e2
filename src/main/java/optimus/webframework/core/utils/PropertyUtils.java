/*
 * Reads typed values with defaults from Properties, and flattens a Spring Environment into an
 * ordered map from name to value. getProperties walks every enumerable property source and keeps
 * the names that match an optional prefix. It resolves each name through a placeholder resolver
 * and masks sensitive values with the actuator Sanitizer. The Sanitizer is applied to each final
 * value and, through the resolver subclass, to raw strings substituted into placeholders.
 */
package optimus.webframework.core.utils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.springframework.boot.actuate.endpoint.Sanitizer;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.EnumerablePropertySource;
import org.springframework.core.env.Environment;
import org.springframework.core.env.MutablePropertySources;
import org.springframework.core.env.PropertyResolver;
import org.springframework.core.env.PropertySource;
import org.springframework.core.env.PropertySources;
import org.springframework.core.env.PropertySourcesPropertyResolver;
import org.springframework.core.env.StandardEnvironment;

public class PropertyUtils {

	/**
	 * @param key name of property to retrieve 
	 * @param def default value if key does not exists
	 */
	public static int getIntProperty(Properties properties, String key, int def) {
		if (properties == null) 
			return def;
		
		String value = properties.getProperty(key);
		if (value == null) 
			return def;
		// A value that is not a valid int throws NumberFormatException instead of returning def.
		return Integer.parseInt(value);
	}

	/**
	 * @param key name of property to retrieve 
	 * @param def default value if key does not exists
	 */
	public static boolean getBooleanProperty(Properties properties, String key, boolean def) {
		if (properties == null) 
			return def;
		
		String value = properties.getProperty(key);
		if (value == null) 
			return def;
		// Any text other than true, in any case, gives false, not def.
		return Boolean.parseBoolean(value);
	}
	
	public static Map<String, Object> getProperties(Environment environment) {
		return getProperties(environment, null, false);
	}

	
	public static Map<String, Object> getProperties(Environment environment, String prefix, boolean stripPrefix){
		// The prefix is trimmed and given a trailing dot, so server matches server.port, and with
		// stripPrefix that key becomes port. A blank prefix means no filtering.
		if (prefix != null) {
			prefix = prefix.trim();
			if (prefix.length() == 0) {
				prefix = null;
			} else if (!prefix.endsWith(".")) {
				prefix += ".";
			}
		}
		
		Map<String, Object> result = new LinkedHashMap<String, Object>();

		Sanitizer sanitizer = new Sanitizer();
		PropertySources sources = getPropertySources(environment);
		PropertyResolver resolver = getPropertyResolver(sources, sanitizer);
		for (PropertySource<?> source : sources) {
			if (source instanceof EnumerablePropertySource) {
				EnumerablePropertySource<?> enumerable = (EnumerablePropertySource<?>) source;
				for (String name : enumerable.getPropertyNames()) {
					if (prefix == null || name.startsWith(prefix)) {
						// The resolver searches all sources, so the value is the
						// highest-precedence one with placeholders resolved, not necessarily this
						// source's own value. A name found in several sources keeps its first map
						// position.
						Object value = resolver.getProperty(name, Object.class);
						value = sanitizer.sanitize(name, value);
						if (prefix != null && stripPrefix) name = name.substring(prefix.length());
						result.put(name, value);
					}
				}
			}
		}
		
		return result;
	}
	
	private static MutablePropertySources getPropertySources(Environment environment){
		// Without a configurable environment, a fresh StandardEnvironment supplies system
		// properties and environment variables.
		if (environment != null && environment instanceof ConfigurableEnvironment) {
			return ((ConfigurableEnvironment) environment).getPropertySources();
		}
		return new StandardEnvironment().getPropertySources();
	}
	
	private static PropertyResolver getPropertyResolver(PropertySources sources, Sanitizer sanitizer) {
		SanitizingPlaceholderPropertyResolver resolver = new SanitizingPlaceholderPropertyResolver(
				sources, sanitizer);
		// Unresolvable nested placeholders stay as literal text instead of making the lookup fail.
		resolver.setIgnoreUnresolvableNestedPlaceholders(true);
		return resolver;
	}
	
	private static class SanitizingPlaceholderPropertyResolver
		extends PropertySourcesPropertyResolver {

		private final Sanitizer sanitizer;

		SanitizingPlaceholderPropertyResolver(PropertySources propertySources,
				Sanitizer sanitizer) {
			super(propertySources);
			this.sanitizer = sanitizer;
		}

		@Override
		protected String getPropertyAsRawString(String key) {
			String value = super.getPropertyAsRawString(key);
			return (String) this.sanitizer.sanitize(key, value);
		}

	}
}
