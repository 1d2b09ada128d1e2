/*
 * Version expression that matches when either non-null sub-expression matches, with the right side
 * checked only if the left side fails. It prints in parentheses as (left | right).
 */
package optimus.webframework.core.version;

import org.springframework.util.Assert;

class OrExpression implements Expression {

    private Expression left;
    private Expression right;

    public OrExpression(Expression left, Expression right) {
        Assert.notNull(left, "'left' must not be null");
        Assert.notNull(right, "'right' must not be null");

        this.left = left;
        this.right = right;
    }

    @Override
    public boolean matches(Version version) {
        return left.matches(version) || right.matches(version);
    }

    @Override
    public String toString() {
        return String.format("(%s | %s)", left, right);
    }

}
