/*
 * Checks how PooledDataSourceBuilder builds a data source from environment properties, either
 * picking a pool type itself or using the class named in the type property.
 */
package optimus.webframework.core.jdbc;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.mock.env.MockEnvironment;

import com.zaxxer.hikari.HikariDataSource;

class PooledDataSourceBuilderTest {

    @Test
    void autodetectedPoolTakesItsOwnKeysAndTheDriverFromTheUrl() {
        // Both a generic and a hikari-specific maximum pool size are given, to see which key wins.
        MockEnvironment environment = new MockEnvironment()
                .withProperty("spring.datasource.url", "jdbc:h2:mem:pooled")
                .withProperty("spring.datasource.username", "sa")
                .withProperty("spring.datasource.maximum-pool-size", "5")
                .withProperty("spring.datasource.hikari.maximum-pool-size", "3");

        // try-with-resources closes the pool when the test ends.
        try (HikariDataSource dataSource = (HikariDataSource) PooledDataSourceBuilder.create().environment(environment).build()) {
            assertEquals("jdbc:h2:mem:pooled", dataSource.getJdbcUrl());
            // No driver is set, so it is derived from the jdbc:h2 URL.
            assertEquals("org.h2.Driver", dataSource.getDriverClassName());
            // The pool's own key under "hikari" wins, giving a size of 3 instead of the generic 5.
            assertEquals(3, dataSource.getMaximumPoolSize());
            assertEquals(1, new JdbcTemplate(dataSource).queryForObject("select 1", Integer.class));
        }
    }

    @Test
    void namedTypeIsUsedAndAnUnknownOneRefused() {
        MockEnvironment environment = new MockEnvironment()
                .withProperty("db.type", DriverManagerDataSource.class.getName())
                .withProperty("db.url", "jdbc:h2:mem:named");

        DriverManagerDataSource dataSource = (DriverManagerDataSource) PooledDataSourceBuilder.create()
                .environment(environment).dataSourcePrefix("db").build();
        assertEquals("jdbc:h2:mem:named", dataSource.getUrl());

        environment.setProperty("db.type", "org.example.NoSuchDataSource");
        // A type class that cannot be loaded makes build throw IllegalStateException.
        assertThrows(IllegalStateException.class,
                () -> PooledDataSourceBuilder.create().environment(environment).dataSourcePrefix("db").build());
    }
}
