/*
 * Predicate over a Version, implemented here by the And, Or and Not combinators.
 */
package optimus.webframework.core.version;

public interface Expression {

    boolean matches(Version version);

}
