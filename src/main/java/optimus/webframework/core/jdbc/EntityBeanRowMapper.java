/*
 * Maps each JDBC result row onto a new instance of a JPA @Entity class, as a Spring RowMapper.
 * newInstance scans the class's @Column fields once into a map from lowercased column name to bean
 * property. mapRow then looks up each result column in that map and sets the matching property
 * through a BeanWrapper using Spring's shared conversion service. Unmapped columns are ignored,
 * and properties with no column keep their constructed values.
 */
package optimus.webframework.core.jdbc;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.beans.TypeMismatchException;
import org.springframework.core.convert.support.DefaultConversionService;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.support.JdbcUtils;
import org.springframework.util.Assert;
import org.springframework.util.ClassUtils;

public class EntityBeanRowMapper<T> implements RowMapper<T> {

    private Class<T> mappedClass;
    /**
     * Filled once in initialize and only read by mapRow afterwards.
     */
    private Map<String, PropertyDescriptor> mappedFields;

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    private EntityBeanRowMapper(Class<T> entityClass) {
        initialize(entityClass);
    }

    public static <T> EntityBeanRowMapper<T> newInstance(Class<T> mappedClass) {
        return new EntityBeanRowMapper<>(mappedClass);
    }

    /**
     * Only fields declared on mappedClass itself are scanned. A field needs a bean property with
     * the same name, or it is skipped. A column with no name is keyed by the field name. If two
     * fields lowercase to the same column name, the later put wins.
     */
    private void initialize(Class<T> mappedClass) {
        Assert.notNull(mappedClass, "'mappedClass' cannot be null");
        Assert.isTrue(mappedClass.isAnnotationPresent(Entity.class), "'mappedClass' is not an Entity");
        this.mappedClass = mappedClass;
        this.mappedFields = new HashMap<>();
        for (Field field: mappedClass.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                Column column = field.getAnnotation(Column.class);
                // Lowercasing makes the match case-insensitive: @Column(name = "FIRST_NAME") gives
                // key "first_name", and a bare @Column on field lastName gives "lastname".
                String name = (column.name().isEmpty() ? field.getName() : column.name()).toLowerCase();
                PropertyDescriptor property = BeanUtils.getPropertyDescriptor(mappedClass, field.getName());
                if (property != null) {
                    mappedFields.put(name, property);
                }
            }
        }
    }

    @Override
    public T mapRow(ResultSet rs, int rowNum) throws SQLException {
        // A fresh instance per row, built through the class's no-argument constructor.
        T result = BeanUtils.instantiateClass(this.mappedClass);
        BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(result);
        // Lets setPropertyValue convert values whose Java type differs from the property type.
        wrapper.setConversionService(DefaultConversionService.getSharedInstance());

        ResultSetMetaData rsmd = rs.getMetaData();
        int count = rsmd.getColumnCount();
        for (int index = 1; index <= count; index++) {
            // lookupColumnName prefers the column label, so "SELECT name AS FIRST_NAME" is looked
            // up as "first_name".
            String column = JdbcUtils.lookupColumnName(rsmd, index).toLowerCase();
            PropertyDescriptor property = this.mappedFields.get(column);
            if (property != null) {
                String name = property.getName();
                try {
                    Class<?> type = property.getPropertyType();
                    Object value = getColumnValue(rs, index, type);
                    // Logged only for the first row, so the mapping appears once per result
                    // instead of once per row.
                    if (rowNum == 0 && logger.isDebugEnabled()) {
                        logger.debug("Mapping column '{}' to property '{}' of type '{}'", new Object[]{column, name, ClassUtils.getQualifiedName(type)});
                    }
                    try {
                        // A null that fails conversion is dropped, leaving the property at its
                        // constructed value; a non-null mismatch is rethrown.
                        wrapper.setPropertyValue(property.getName(), value);
                    } catch (TypeMismatchException x) {
                        if (value != null) {
                            throw x;
                        }
                    }
                } catch (Exception x) {
                    // Any failure, including a rethrown mismatch, becomes an SQLException naming
                    // both column and property.
                    throw new SQLException("Unable to map column '" + column + "' to property '" + name + "'", x);
                }
            } else if (rowNum == 0 && logger.isDebugEnabled()) {
                logger.debug("No property mapped to column '{}'", column);
            }
        }

        return result;
    }

    /**
     * JdbcUtils picks the ResultSet getter from the target type.
     */
    private Object getColumnValue(ResultSet rs, int index, Class<?> type) throws SQLException {
        return JdbcUtils.getResultSetValue(rs, index, type);
    }
}
