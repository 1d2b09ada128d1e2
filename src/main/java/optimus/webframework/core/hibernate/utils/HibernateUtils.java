/*
 * Static helpers that cast a Hibernate SessionFactory to SessionFactoryImplementor to reach its
 * SQL dialect through the JDBC services and its map of configuration properties.
 */
package optimus.webframework.core.hibernate.utils;

import java.util.Map;

import org.hibernate.SessionFactory;
import org.hibernate.dialect.Dialect;
import org.hibernate.engine.spi.SessionFactoryImplementor;

public final class HibernateUtils {

    public static Dialect getDialect(SessionFactory sessionFactory) {
        return ((SessionFactoryImplementor) sessionFactory).getJdbcServices().getDialect();
    }

    public static Map<String, Object> getProperties(SessionFactory sessionFactory) {
        return ((SessionFactoryImplementor) sessionFactory).getProperties();
    }
}
