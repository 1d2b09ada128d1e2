/*
 * Marker annotation that applies Spring's @Transactional with readOnly false to a method or class,
 * and is kept at runtime so Spring can read it.
 */
package optimus.webframework.core.transaction;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.transaction.annotation.Transactional;

@Target({ ElementType.METHOD , ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Transactional(readOnly = false)
public @interface TransactionalReadWrite {

}
