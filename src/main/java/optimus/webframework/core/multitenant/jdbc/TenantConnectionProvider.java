package optimus.webframework.core.multitenant.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Hands out connections to a given tenant's database and takes them back.
 */
public interface TenantConnectionProvider {

    Connection getConnection(String tenantId) throws SQLException;

    void releaseConnection(String tenantId, Connection connection) throws SQLException;

}
