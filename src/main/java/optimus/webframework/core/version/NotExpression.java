/*
 * Inverts one non-null version expression, so it matches exactly the versions the inner expression
 * rejects; it prints as !(inner).
 */
package optimus.webframework.core.version;

import org.springframework.util.Assert;

class NotExpression implements Expression {

    private Expression expr;

    public NotExpression(Expression expr) {
        Assert.notNull(expr, "'expr' must not be null");

        this.expr = expr;
    }

    @Override
    public boolean matches(Version version) {
        return !expr.matches(version);
    }

    @Override
    public String toString() {
        return String.format("!(%s)", expr);
    }

}
