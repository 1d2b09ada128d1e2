/*
 * Routes each connection request to a per-tenant DataSource. The target is chosen by the tenant id
 * that TenantContextHolder reports, or by an id passed in explicitly. The builder fills the
 * default and tenant data sources through the package-level setters. afterPropertiesSet then
 * registers the default data source under the default tenant id, so that id is both supported and
 * routable. A lookup with a blank id falls back to the default data source, and an unknown id
 * throws.
 */
package optimus.webframework.core.multitenant.datasource;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

import javax.sql.DataSource;

import optimus.webframework.core.multitenant.DefaultTenant;
import optimus.webframework.core.multitenant.MultiTenantSupport;
import optimus.webframework.core.multitenant.TenantContextHolder;
import optimus.webframework.core.multitenant.jdbc.TenantConnectionProvider;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.jdbc.datasource.AbstractDataSource;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

public class TenantRoutingDataSource extends AbstractDataSource implements InitializingBean, MultiTenantSupport,
        TenantConnectionProvider {

    private DataSource defaultDataSource = null;
    private Map<String, DataSource> tenantDataSources = null;

    void setDefaultDataSource(DataSource defaultDataSource) {
        this.defaultDataSource = defaultDataSource;
    }

    void setTenantDataSources(Map<String, DataSource> tenantDataSources) {
        this.tenantDataSources = tenantDataSources;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        Assert.notNull(defaultDataSource, "'defaultDataSource' must not be null");
        Assert.notNull(tenantDataSources, "'tanantDataSources' must not be null");

        // Adds to the given map in place, so the map must be modifiable. Until this runs,
        // "default" is absent from supportsTenant and from explicit lookups.
        tenantDataSources.put(DefaultTenant.ID, defaultDataSource);
    }

    @Override
    public boolean supportsTenant(String tenantId) {
        return tenantDataSources.containsKey(tenantId);
    }

    @Override
    public Connection getConnection() throws SQLException {
        return getCurrentDataSource().getConnection();
    }

    @Override
    public Connection getConnection(String tenantId) throws SQLException {
        return getDataSource(tenantId).getConnection();
    }

    @Override
    public Connection getConnection(String username, String password) throws SQLException {
        return getCurrentDataSource().getConnection(username, password);
    }

    @Override
    public void releaseConnection(String tenantId, Connection connection) throws SQLException {
        // Releasing just closes the connection; the tenant id is not used.
        connection.close();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T unwrap(Class<T> iface) throws SQLException {
        // This object answers for its own types first; any other interface is looked up on the
        // current tenant's data source.
        if (iface.isInstance(this)) {
            return (T) this;
        } else {
            return getCurrentDataSource().unwrap(iface);
        }
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        if (iface.isInstance(this)) {
            return true;
        } else {
            return getCurrentDataSource().isWrapperFor(iface);
        }
    }

    private DataSource getCurrentDataSource() {
        return getDataSource(TenantContextHolder.getCurrentTenantId());
    }

    private DataSource getDataSource(String tenantId) {
        // Without a tenant id, fall back to the default data source
        if (!StringUtils.hasText(tenantId))
            return this.defaultDataSource;

        DataSource dataSource = this.tenantDataSources.get(tenantId);

        // An id that has text but no entry, such as "acme" when only "default" is registered,
        // fails here instead of falling back.
        if (dataSource == null) {
            throw new IllegalStateException("Cannot determine dataSource for tenant '" + tenantId + "'");
        }

        return dataSource;
    }

}
