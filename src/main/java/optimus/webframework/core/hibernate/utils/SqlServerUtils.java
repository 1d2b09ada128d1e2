/*
 * Caches, per tenant and Hibernate session factory, the name of a SQL Server object bound to a CLR
 * assembly method named RegexMatch. checkSqlRegExInstalled must run first: for each uncached
 * tenant it queries through that tenant's connection and stores the first name found, or a null
 * name. getRegexFunction then reads the entry for the tenant held by TenantContextHolder. The
 * shared ConcurrentHashMap is only ever added to.
 */
package optimus.webframework.core.hibernate.utils;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import optimus.webframework.core.multitenant.TenantContextHolder;
import optimus.webframework.core.multitenant.jdbc.TenantConnectionProvider;

import org.hibernate.SessionFactory;

@SuppressWarnings("JavaDoc")
public final class SqlServerUtils {

    /**
     * Cache key pairing a tenant id with a session factory; either part may be null, and two keys
     * match only when each part is null in both or equal by equals.
     */
    private static class LookupKey {
        private final String tenantId;
        private final SessionFactory sessionFactory;

        public LookupKey(String tenantId, SessionFactory sessionFactory) {
            this.tenantId = tenantId;
            this.sessionFactory = sessionFactory;
        }

        @Override
        public int hashCode() {
            // Starts at 17 and folds in each non-null part with multiplier 31: tenant "a" (hash
            // 97) with no factory gives 31 * 17 + 97 = 624, and both parts null gives 17.
            int hash = 17;
            if (tenantId != null) {
                hash = 31 * hash + tenantId.hashCode();
            }
            if (sessionFactory != null) {
                hash = 31 * hash + sessionFactory.hashCode();
            }
            return hash;
        }

        @Override
        public boolean equals(Object object) {

            if (!(object instanceof LookupKey)) {
                return false;
            }

            LookupKey other = (LookupKey) object;
            if (tenantId == null) {
                if (other.tenantId != null) {
                    return false;
                }
            } else {
                if (other.tenantId == null) {
                    return false;
                }
                if (!this.tenantId.equals(other.tenantId)) {
                    return false;
                }
            }
            if (sessionFactory == null) {
                if (other.sessionFactory != null) {
                    return false;
                }
            } else {
                if (other.sessionFactory == null) {
                    return false;
                }
                if (!this.sessionFactory.equals(other.sessionFactory)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Holds the name found for one key; a null name records that the check ran but found nothing
     * or failed, which differs from having no entry.
     */
    private static class RegexFunction {
        private final String name;

        public RegexFunction(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private static final Map<LookupKey, RegexFunction> functionMap = new ConcurrentHashMap<>();

    // STATEMENTS
    private static final String REGEX_INSTALLED_STMT =
            "select name " +
                    "from sys.objects " +
                    "where object_id in ( " +
                    "select object_id " +
                    "from sys.assembly_modules " +
                    "where assembly_method = 'RegexMatch' " +
                    ")";

    private SqlServerUtils() {
    }

    /**
     * Returns null when no tenant is bound to the current thread, when this tenant and factory
     * have not been checked, or when the cached name is null.
     */
    public static String getRegexFunction(SessionFactory sessionFactory) {
        String tenantId = TenantContextHolder.getCurrentTenantId();
        if (tenantId != null) {
            LookupKey key = new LookupKey(tenantId, sessionFactory);
            if (functionMap.containsKey(key)) {
                return functionMap.get(key).getName();
            }
        }
        return null;
    }

    public static void checkSqlRegExInstalled(Set<String> tenants, SessionFactory sessionFactory, TenantConnectionProvider connectionProvider) {
        // A missing factory, provider or tenant set makes this a silent no-op that leaves the
        // cache unchanged.
        if (sessionFactory == null) {
            return;
        }
        if (connectionProvider == null) {
            return;
        }
        if (tenants == null || tenants.isEmpty()) {
            return;
        }
        for (String tenantId : tenants) {
            LookupKey lookupKey = new LookupKey(tenantId, sessionFactory);
            // A tenant already cached, even with a null name, is not queried again.
            if (functionMap.containsKey(lookupKey)) {
                continue;
            }
            RegexFunction function = new RegexFunction(null);
            Connection connection = null;
            Statement statement = null;
            ResultSet resultSet = null;
            try {
                // The connection is requested from the provider for this tenant id and handed back
                // through releaseConnection below rather than closed directly.
                connection = connectionProvider.getConnection(tenantId);
                statement = connection.createStatement();
                resultSet = statement.executeQuery(REGEX_INSTALLED_STMT);

                // Only the first row is read; if several objects match, whichever the server
                // returns first is used.
                if (resultSet.next()) {
                    function = new RegexFunction(resultSet.getString(1));
                }
            } catch (SQLException x) {
                // Ignore
            } finally {
                // Resources close in reverse order of opening, each in its own try, so one failing
                // close does not skip the rest.
                if (resultSet != null) {
                    try {
                        resultSet.close();
                    } catch (SQLException x) {
                        // Ignore
                    }
                }
                if (statement != null) {
                    try {
                        statement.close();
                    } catch (SQLException x) {
                        // Ignore
                    }
                }
                if (connection != null) {
                    try {
                        connectionProvider.releaseConnection(tenantId, connection);
                    } catch (SQLException x) {
                        // Ignore
                    }
                }
            }
            // Runs after the finally block even when the query threw, so a failed check is cached
            // as a null name.
            functionMap.put(lookupKey, function);
        }
    }
}
