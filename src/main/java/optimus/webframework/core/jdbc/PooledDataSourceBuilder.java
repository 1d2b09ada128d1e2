/*
 * Fluent builder that creates a pooled DataSource from Spring Environment properties under a
 * prefix, "spring.datasource" by default. build reads the general properties, chooses and
 * instantiates the pool class, overlays pool-specific properties, fills in a driver class name
 * from the URL when none is set, and binds everything onto the new instance. environment must be
 * set before build.
 */
package optimus.webframework.core.jdbc;

import java.util.Map;

import javax.sql.DataSource;

import org.springframework.beans.BeanUtils;
import org.springframework.boot.context.properties.bind.Bindable;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.boot.context.properties.source.ConfigurationPropertyName;
import org.springframework.boot.context.properties.source.ConfigurationPropertyNameAliases;
import org.springframework.boot.context.properties.source.ConfigurationPropertySource;
import org.springframework.boot.context.properties.source.MapConfigurationPropertySource;
import org.springframework.core.env.Environment;
import org.springframework.util.Assert;

public class PooledDataSourceBuilder extends PooledDataSourceSupport {

    private Environment environment;
    private String dataSourcePrefix = "spring.datasource";

    private PooledDataSourceBuilder() {
    }

    public static PooledDataSourceBuilder create() {
        return new PooledDataSourceBuilder();
    }

    public PooledDataSourceBuilder environment(Environment environment) {
        this.environment = environment;
        return this;
    }

    public PooledDataSourceBuilder dataSourcePrefix(String dataSourcePrefix) {
        this.dataSourcePrefix = dataSourcePrefix;
        return this;
    }

    public DataSource build() {

        Assert.notNull(environment, "'environment' must not be null");
        Assert.hasText(dataSourcePrefix, "'dataSourcePrefix' must not be null or empty");

        Map<String, String> properties = getProperties(environment, dataSourcePrefix);
        // An explicit prefix.type class wins; otherwise the first known pool class on the
        // classpath is used.
        Class<? extends DataSource> type = getDataSourceType(environment.getProperty(dataSourcePrefix + ".type"));

        DataSource dataSource = BeanUtils.instantiateClass(type);

        // For a known pool, properties under prefix.tomcat, prefix.hikari or prefix.dbcp2 are read
        // and put last, so a pool-specific value overrides a general one with the same key; an
        // entry keyed by the bare pool prefix is dropped first.
        String poolPrefix = getPoolPrefix(type.getName());
        if (poolPrefix != null) {
            Map<String, String> poolProperties = getProperties(environment, dataSourcePrefix + "." + poolPrefix);
            properties.remove(poolPrefix);
            properties.putAll(poolProperties);
        }

        determineDriverClassName(properties);
        ConfigurationPropertySource source = new MapConfigurationPropertySource(properties);

        ConfigurationPropertyNameAliases aliases = new ConfigurationPropertyNameAliases();
        // Aliases let a single url or username setting reach pools that name the property jdbc-url
        // or user.
        aliases.addAliases("url", "jdbc-url");
        aliases.addAliases("username", "user");

        Binder binder = new Binder(source.withAliases(aliases));

        // Binding from the empty root applies every flat map key directly to the DataSource's own
        // properties.
        binder.bind(ConfigurationPropertyName.EMPTY, Bindable.ofInstance(dataSource));

        return dataSource;
    }
}
