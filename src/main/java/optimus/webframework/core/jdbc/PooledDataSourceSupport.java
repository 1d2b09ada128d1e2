/*
 * Shared property helpers for PooledDataSourceBuilder: binding a prefix of a
 * ConfigurableEnvironment into a flat string map, choosing a DataSource class, mapping a known
 * pool class to its property prefix, and deriving a JDBC driver class from a URL. The methods hold
 * no state, so each call reads the environment afresh.
 */
package optimus.webframework.core.jdbc;

import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.boot.context.properties.bind.BindHandler;
import org.springframework.boot.context.properties.bind.Bindable;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.boot.context.properties.bind.PropertySourcesPlaceholdersResolver;
import org.springframework.boot.context.properties.bind.handler.IgnoreErrorsBindHandler;
import org.springframework.boot.context.properties.bind.handler.IgnoreTopLevelConverterNotFoundBindHandler;
import org.springframework.boot.context.properties.bind.handler.NoUnboundElementsBindHandler;
import org.springframework.boot.context.properties.source.ConfigurationPropertySources;
import org.springframework.boot.context.properties.source.UnboundElementsSourceFilter;
import org.springframework.boot.jdbc.DatabaseDriver;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.Environment;
import org.springframework.core.env.PropertySources;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

public abstract class PooledDataSourceSupport {

    private static final String TOMCAT_DATA_SOURCE = "org.apache.tomcat.jdbc.pool.DataSource";
    private static final String HIKARI_DATA_SOURCE = "com.zaxxer.hikari.HikariDataSource";
    private static final String DBCP2_DATA_SOURCE = "org.apache.commons.dbcp2.BasicDataSource";

    private static final String TOMCAT_POOL_PREFIX = "tomcat";
    private static final String HIKARI_POOL_PREFIX = "hikari";
    private static final String DBCP2_POOL_PREFIX = "dbcp2";

    /**
     * Autodetect order: Tomcat first, then Hikari, then DBCP2.
     */
    private static final String[] DATA_SOURCE_TYPE_NAMES = new String[] {
            TOMCAT_DATA_SOURCE,
            HIKARI_DATA_SOURCE,
            DBCP2_DATA_SOURCE
    };

    protected Map<String, String> getProperties(Environment environment, String dataSourcePrefix) {
        Map<String, String> result = new HashMap<>();
        // Placeholders in values are resolved before storing, and bind failures are ignored by the
        // handler chain.
        getBinder(environment).bind(dataSourcePrefix, Bindable.ofInstance(result), getBindHandler());
        return result;
    }

    /**
     * Unknown class names return null, meaning no pool-specific properties are read.
     */
    protected String getPoolPrefix(String dataSourceType) {
        switch (dataSourceType) {
            case TOMCAT_DATA_SOURCE:
                return TOMCAT_POOL_PREFIX;
            case HIKARI_DATA_SOURCE:
                return HIKARI_POOL_PREFIX;
            case DBCP2_DATA_SOURCE:
                return DBCP2_POOL_PREFIX;
        }
        return null;
    }

    protected Class<? extends DataSource> getDataSourceType(String typeName) {
        if (StringUtils.hasText(typeName)) {
            try {
                // A named class that cannot be loaded throws IllegalStateException instead of
                // falling back to autodetection.
                return (Class<? extends DataSource>) Class.forName(typeName);
            } catch (ClassNotFoundException x) {
                throw new IllegalStateException("Unknown datasource type: " + typeName);
            }
        }
        // ClassNotFoundException just moves on to the next name; only when all three are absent
        // does the method throw.
        for (String className: DATA_SOURCE_TYPE_NAMES) {
            try {
                return (Class<? extends DataSource>) Class.forName(className);
            } catch (ClassNotFoundException e) {
                // Ignore
            }
        }
        throw new IllegalStateException("Unable to autodetect datasource type");
    }

    protected void determineDriverClassName(Map<String, String> properties) {
        if (properties == null) {
            return;
        }
        // An explicit driver class in either spelling is kept as is.
        if (properties.containsKey("driverClassName")) {
            return;
        }
        if (properties.containsKey("driver-class-name")) {
            return;
        }
        // url is tried first, then jdbc-url; with neither present the map is left unchanged.
        String url = properties.get("url");
        if (!StringUtils.hasText(url)) {
            url = properties.get("jdbc-url");
        }
        if (StringUtils.hasText(url)) {
            // DatabaseDriver matches the URL's scheme, so a url starting with jdbc:postgresql:
            // yields org.postgresql.Driver.
            String driverClassName = DatabaseDriver.fromJdbcUrl(url).getDriverClassName();
            properties.put("driverClassName", driverClassName);
        }
    }

    /**
     * Each handler wraps the one built before it, so NoUnboundElementsBindHandler is outermost and
     * IgnoreTopLevelConverterNotFoundBindHandler innermost.
     */
    private BindHandler getBindHandler() {
        BindHandler handler = new IgnoreTopLevelConverterNotFoundBindHandler();
        handler = new IgnoreErrorsBindHandler(handler);
        handler = new NoUnboundElementsBindHandler(handler, new UnboundElementsSourceFilter());
        return handler;
    }

    /**
     * Needs a ConfigurableEnvironment for its property sources, otherwise Assert throws
     * IllegalArgumentException; the placeholder resolver reads those same sources.
     */
    private Binder getBinder(Environment environment) {
        Assert.isInstanceOf(ConfigurableEnvironment.class, environment);
        PropertySources propertySources = ((ConfigurableEnvironment) environment).getPropertySources();
        return new Binder(
                ConfigurationPropertySources.from(propertySources),
                new PropertySourcesPlaceholdersResolver(propertySources)
        );
    }
}
