/*
 * Checks that a routing data source built for a main database and two tenants sends each JDBC
 * query to the database of the tenant last chosen through TestTenants.use. It also checks which
 * tenants the data source reports as supported, and that an unknown tenant is refused. The tenant
 * choice outlives a test, so the after-each hook resets it with null.
 */
package optimus.webframework.core.multitenant.datasource;

import static org.junit.jupiter.api.Assertions.*;

import optimus.webframework.core.multitenant.TestTenants;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

class TenantRoutingDataSourceTest {

    @AfterEach
    void noTenant() {
        TestTenants.use(null);
    }

    @Test
    void connectionsFollowTheCurrentTenant() {
        try (GenericApplicationContext context = new GenericApplicationContext()) {
            context.registerBean(TenantRoutingDataSource.class, () -> TestTenants.routingDataSource("main", "north", "south"));
            context.refresh();
            TenantRoutingDataSource dataSource = context.getBean(TenantRoutingDataSource.class);
            JdbcTemplate jdbc = new JdbcTemplate(dataSource);

            // With no tenant chosen, the query is expected to reach the main database, whose name
            // comes back upper-cased.
            assertEquals("MAIN", jdbc.queryForObject("select database()", String.class));
            TestTenants.use("north");
            assertEquals("NORTH", jdbc.queryForObject("select database()", String.class));
            TestTenants.use("south");
            assertEquals("SOUTH", jdbc.queryForObject("select database()", String.class));

            // 'default' counts as supported although only main, north and south were passed in.
            assertTrue(dataSource.supportsTenant("default"));
            assertTrue(dataSource.supportsTenant("north"));
            assertFalse(dataSource.supportsTenant("west"));

            TestTenants.use("west");
            // Choosing 'west' does not throw by itself; the failure comes when a connection is
            // requested.
            assertThrows(IllegalStateException.class, dataSource::getConnection);
        }
    }
}
