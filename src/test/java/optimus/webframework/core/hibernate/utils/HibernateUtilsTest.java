/*
 * Checks reading a session factory's dialect and properties, and the per-tenant lookup of a regex
 * function. One H2-backed session factory is shared by all tests and closed after them. noTenant
 * clears the thread's tenant after each test so it cannot leak into the next.
 */
package optimus.webframework.core.hibernate.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashSet;

import optimus.webframework.core.multitenant.TestTenants;
import optimus.webframework.core.multitenant.datasource.TenantRoutingDataSource;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.AvailableSettings;
import org.hibernate.cfg.Configuration;
import org.hibernate.dialect.H2Dialect;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.core.io.FileSystemResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ScriptUtils;

class HibernateUtilsTest {

    static SessionFactory sessionFactory;

    @BeforeAll
    static void openSessionFactory() {
        // DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive after its last connection
        // closes, so data written through one connection is still there for the next.
        sessionFactory = new Configuration()
                .setProperty(AvailableSettings.URL, "jdbc:h2:mem:hibernate;DB_CLOSE_DELAY=-1")
                .setProperty(AvailableSettings.USER, "sa")
                .buildSessionFactory();
    }

    @AfterAll
    static void closeSessionFactory() {
        sessionFactory.close();
    }

    @AfterEach
    void noTenant() {
        TestTenants.use(null);
    }

    @Test
    void dialectAndPropertiesOfASessionFactory() {
        // No dialect is configured, so the H2 dialect has to come from the H2 connection.
        assertTrue(HibernateUtils.getDialect(sessionFactory) instanceof H2Dialect);
        assertEquals("jdbc:h2:mem:hibernate;DB_CLOSE_DELAY=-1", HibernateUtils.getProperties(sessionFactory).get(AvailableSettings.URL));
    }

    @Test
    void regexFunctionIsLookedUpPerTenant() throws SQLException {
        // The default database "catalogs" plus three tenants, each backed by its own in-memory H2
        // database.
        TenantRoutingDataSource dataSource = TestTenants.routingDataSource("catalogs", "regex", "noregex", "nocatalog");
        for (String tenant : new String[] {"regex", "noregex"}) {
            try (Connection connection = dataSource.getConnection(tenant)) {
                // Only regex and noregex get the stub catalog tables. nocatalog gets none, which
                // covers a tenant where the lookup has no tables to read.
                ScriptUtils.executeSqlScript(connection, new FileSystemResource("stubs/sqlserver-catalog.sql"));
            }
        }
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        TestTenants.use("regex");
        // The same JdbcTemplate is used throughout, and each TestTenants.use call changes which
        // tenant database these inserts reach.
        jdbc.update("insert into sys.objects (object_id, name) values (?, ?)", 7, "dbo.RegexMatch");
        jdbc.update("insert into sys.assembly_modules (object_id, assembly_method) values (?, ?)", 7, "RegexMatch");
        TestTenants.use("noregex");
        jdbc.update("insert into sys.objects (object_id, name) values (?, ?)", 8, "dbo.Split");
        jdbc.update("insert into sys.assembly_modules (object_id, assembly_method) values (?, ?)", 8, "Split");

        // The check runs once over all three tenants, and the assertions below read its result for
        // whichever tenant is current.
        SqlServerUtils.checkSqlRegExInstalled(new HashSet<>(Arrays.asList("regex", "noregex", "nocatalog")),
                sessionFactory, dataSource);

        TestTenants.use("regex");
        assertEquals("dbo.RegexMatch", SqlServerUtils.getRegexFunction(sessionFactory));
        TestTenants.use("noregex");
        // noregex only has an assembly method named Split, so no regex function is found for it.
        assertNull(SqlServerUtils.getRegexFunction(sessionFactory));
        TestTenants.use("nocatalog");
        assertNull(SqlServerUtils.getRegexFunction(sessionFactory));
        TestTenants.use(null);
        // With no tenant set, the result is also null.
        assertNull(SqlServerUtils.getRegexFunction(sessionFactory));
    }
}
