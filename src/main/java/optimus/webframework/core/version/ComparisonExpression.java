/*
 * A leaf of a version expression that tests a candidate version against a fixed one with a single
 * operator. ExpressionParser builds it from an optional operator token and a version token.
 */
package optimus.webframework.core.version;

import org.springframework.util.Assert;

class ComparisonExpression implements Expression {

    private String operator;
    private Version version;

    /**
     * operator is one of "=", "!=", ">", ">=", "<" and "<="; the matched version stands on its left.
     */
    public ComparisonExpression(String operator, Version version) {
        Assert.hasText(operator, "'operator' must not be null or empty");
        Assert.notNull(version, "'version' must not be null");

        this.operator = operator;
        this.version = version;
    }

    @Override
    public boolean matches(Version version) {
        // compareTo gives only the sign of the difference. For example, candidate 1.3 against
        // ">=1.2" gives a positive result, so it matches.
        int result = version.compareTo(this.version);
        switch (operator) {
            case "=":
                return result == 0;
            case "!=":
                return result != 0;
            case ">":
                return result > 0;
            case ">=":
                return result >= 0;
            case "<":
                return result < 0;
            case "<=":
                return result <= 0;
        }
        // Reached only for an operator outside the six cases, since the constructor checks only
        // that the operator has text.
        throw new IllegalStateException("Unknown operator '" + operator + "'");
    }

    @Override
    public String toString() {
        // Prints the operator and then the version with no space, for example ">=1.2".
        return operator + version;
    }

}
