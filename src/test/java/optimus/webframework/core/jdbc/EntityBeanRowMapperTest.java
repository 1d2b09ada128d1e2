/*
 * Checks mapping of query rows onto a JPA-annotated entity by column name. Each test selects
 * literal values from an in-memory H2 database, so no tables are needed.
 */
package optimus.webframework.core.jdbc;

import static org.junit.jupiter.api.Assertions.*;

import javax.persistence.Column;
import javax.persistence.Entity;

import org.junit.jupiter.api.Test;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

class EntityBeanRowMapperTest {

    @Entity
    public static class Customer {
        @Column(name = "FULL_NAME")
        private String fullName;
        @Column(name = "age")
        private int age;
        @Column
        private String city;

        public String getFullName() { return fullName; }
        public void setFullName(String fullName) { this.fullName = fullName; }
        public int getAge() { return age; }
        public void setAge(int age) { this.age = age; }
        public String getCity() { return city; }
        public void setCity(String city) { this.city = city; }
    }

    private final JdbcTemplate jdbc = new JdbcTemplate(new DriverManagerDataSource("jdbc:h2:mem:mapper"));
    private final EntityBeanRowMapper<Customer> mapper = EntityBeanRowMapper.newInstance(Customer.class);

    @Test
    void rowsMapToEntityPropertiesByColumnName() {
        // Matching ignores case, and the extra column "other" has no property, so it is skipped
        // without error.
        Customer customer = jdbc.queryForObject("select 'Ann Lee' as full_name, 42 as AGE, 'Oslo' as city, 'x' as other", mapper);
        assertEquals("Ann Lee", customer.getFullName());
        assertEquals(42, customer.getAge());
        assertEquals("Oslo", customer.getCity());
    }

    @Test
    void nullLeavesAPrimitiveAloneAndAWrongValueIsRefused() {
        // A SQL null for an int property leaves it at 0 instead of failing.
        assertEquals(0, jdbc.queryForObject("select cast(null as int) as age", mapper).getAge());
        DataAccessException x = assertThrows(DataAccessException.class,
                () -> jdbc.queryForObject("select 'old' as age", mapper));
        assertTrue(x.getMessage().contains("Unable to map column 'age' to property 'age'"), x.getMessage());
        // String has no @Entity annotation, so the mapper is refused when it is created.
        assertThrows(IllegalArgumentException.class, () -> EntityBeanRowMapper.newInstance(String.class));
    }
}
