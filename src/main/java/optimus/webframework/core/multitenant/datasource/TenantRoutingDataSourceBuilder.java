/*
 * Builds a TenantRoutingDataSource from Spring environment properties through a fluent API. The
 * environment, both prefixes and the tenant set must all be given before build is called. build
 * creates the default data source from the default prefix, then one more instance of the same
 * class per tenant. Each tenant instance reuses the default settings with its own url, username
 * and password. Every instance is filled by bind, which maps the property map onto the bean's
 * properties.
 */
package optimus.webframework.core.multitenant.datasource;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import optimus.webframework.core.jdbc.PooledDataSourceSupport;
import optimus.webframework.core.multitenant.DefaultTenant;

import org.springframework.beans.BeanUtils;
import org.springframework.boot.context.properties.bind.Bindable;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.boot.context.properties.source.ConfigurationPropertyName;
import org.springframework.boot.context.properties.source.ConfigurationPropertyNameAliases;
import org.springframework.boot.context.properties.source.ConfigurationPropertySource;
import org.springframework.boot.context.properties.source.MapConfigurationPropertySource;
import org.springframework.core.env.Environment;
import org.springframework.util.Assert;

public class TenantRoutingDataSourceBuilder extends PooledDataSourceSupport {

    private Environment environment;
    private String defaultDataSourcePrefix;
    private String tenantDataSourcePrefix;
    private Set<String> supportedTenants;

    private TenantRoutingDataSourceBuilder() {
    }

    public static TenantRoutingDataSourceBuilder create() {
        return new TenantRoutingDataSourceBuilder();
    }

    public TenantRoutingDataSourceBuilder environment(Environment environment) {
        this.environment = environment;
        return this;
    }

    public TenantRoutingDataSourceBuilder defaultDataSourcePrefix(String defaultDataSourcePrefix) {
        this.defaultDataSourcePrefix = defaultDataSourcePrefix;
        return this;
    }

    public TenantRoutingDataSourceBuilder tenantDataSourcePrefix(String tenantDataSourcePrefix) {
        this.tenantDataSourcePrefix = tenantDataSourcePrefix;
        return this;
    }

    public TenantRoutingDataSourceBuilder supportedTenants(Set<String> supportedTenants) {
        this.supportedTenants = supportedTenants;
        return this;
    }

    public TenantRoutingDataSource build() {
        Assert.notNull(environment, "'environment' must not be null");
        Assert.hasText(defaultDataSourcePrefix, "'defaultDataSourcePrefix' must not be empty");
        Assert.hasText(tenantDataSourcePrefix, "'tenantDataSourcePrefix' must not be empty");
        Assert.notNull(supportedTenants, "'supportedTenants' must not be null");

        // Load the default data source properties and type
        Map<String, String> properties = getProperties(environment, defaultDataSourcePrefix);
        // The data source class comes from the "<defaultPrefix>.type" property and needs a
        // no-argument constructor for BeanUtils.instantiateClass.
        Class<? extends DataSource> type = getDataSourceType(environment.getProperty(defaultDataSourcePrefix + ".type"));
        DataSource defaultDataSource = BeanUtils.instantiateClass(type);

        // If there's a pool definition, load it and override the defaults
        String poolPrefix = getPoolPrefix(type.getName());

        // When the type has a pool prefix, the entry keyed by that prefix is dropped. The settings
        // under "<defaultPrefix>.<poolPrefix>" are then merged in, replacing any setting with the
        // same key.
        if (poolPrefix != null) {
            Map<String, String> poolProperties = getProperties(environment, defaultDataSourcePrefix + "." + poolPrefix);
            properties.remove(poolPrefix);
            properties.putAll(poolProperties);
        }

        // Runs on the shared map before the first bind, so the default instance and every tenant
        // instance are bound from its result.
        determineDriverClassName(properties);

        // Bind the properties to the default data source
        bind(defaultDataSource, properties);

        Map<String, DataSource> tenantDataSources = new HashMap<>();

        for (String tenantId : supportedTenants) {
            // Null ids and the default id are skipped; the default tenant is added later by
            // TenantRoutingDataSource.afterPropertiesSet.
            if (tenantId == null || tenantId.equals(DefaultTenant.ID))
                continue;

            // Get the URL, username and password from the tenant prefix
            Map<String, String> tenantProperties = getProperties(environment, tenantDataSourcePrefix + "." + tenantId);

            // Override the url, username and password in the default properties
            properties.put("url", tenantProperties.get("url"));
            properties.put("username", tenantProperties.get("username"));
            properties.put("password", tenantProperties.get("password"));

            // The properties map is reused across tenants, and only url, username and password are
            // replaced, so pool and driver settings come from the default. A key a tenant lacks
            // becomes null. The default instance was bound before this loop, so these overwrites
            // do not reach it.
            DataSource tenantDataSource = BeanUtils.instantiateClass(type);
            bind(tenantDataSource, properties);

            // Tenants come from a Set, so each id is put once.
            tenantDataSources.put(tenantId, tenantDataSource);
        }

        TenantRoutingDataSource result = new TenantRoutingDataSource();
        result.setDefaultDataSource(defaultDataSource);
        result.setTenantDataSources(tenantDataSources);

        return result;
    }

    private void bind(DataSource dataSource, Map<String, String> properties) {
        ConfigurationPropertySource source = new MapConfigurationPropertySource(properties);
        // Aliases let a target property named jdbc-url or user be filled from the url or username
        // key, so one map fits data source classes that use either naming.
        ConfigurationPropertyNameAliases aliases = new ConfigurationPropertyNameAliases();
        aliases.addAliases("url", "jdbc-url");
        aliases.addAliases("username", "user");

        Binder binder = new Binder(source.withAliases(aliases));
        // Binding at the empty name matches map keys directly against the existing instance's
        // properties instead of creating a new object.
        binder.bind(ConfigurationPropertyName.EMPTY, Bindable.ofInstance(dataSource));
    }

}
