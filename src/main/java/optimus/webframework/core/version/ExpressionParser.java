/*
 * Recursive-descent parser in which each precedence level is one method that calls the next
 * tighter level, and all levels share the token cursor in tokens. parse reads an or-expression and
 * then demands END, so leftover tokens such as an extra ")" make parsing fail instead of being
 * dropped.
 */
package optimus.webframework.core.version;

import java.text.ParseException;

/**
 * Turns a text such as "&gt;=1.2 &amp; &lt;2.0 | 3.1" or "!(1.0)" into an Expression. "|" binds
 * loosest, then "&amp;", then "!"; parentheses group, and a version without an operator means "=".
 */
public class ExpressionParser {

    private final TokenStream tokens;

    private ExpressionParser(TokenStream tokens) {
        this.tokens = tokens;
    }

    public static Expression parse(String text) throws ParseException {
        ExpressionParser parser = new ExpressionParser(TokenStream.parse(text));
        Expression expression = parser.parseOr();
        parser.tokens.read(TokenType.END);
        return expression;
    }

    private Expression parseOr() throws ParseException {
        Expression expression = parseAnd();
        while (tokens.isNextToken(TokenType.OR)) {
            tokens.read();
            // The loop makes "|" left-associative, so "1 | 2 | 3" becomes Or(Or(1,2),3).
            expression = new OrExpression(expression, parseAnd());
        }
        return expression;
    }

    private Expression parseAnd() throws ParseException {
        Expression expression = parseNot();
        while (tokens.isNextToken(TokenType.AND)) {
            tokens.read();
            // "&" nests to the left the same way: "1 & 2 & 3" becomes And(And(1,2),3).
            expression = new AndExpression(expression, parseNot());
        }
        return expression;
    }

    private Expression parseNot() throws ParseException {
        if (tokens.isNextToken(TokenType.NOT)) {
            tokens.read();
            // Recursing into parseNot rather than parseComparison lets "!!1.0" nest two
            // NotExpressions and lets "!" apply to a parenthesised group.
            return new NotExpression(parseNot());
        }
        if (tokens.isNextToken(TokenType.LEFT_PAREN)) {
            tokens.read();
            // A group restarts at the loosest level, so in "(1 | 2) & 3" the or stays inside the
            // and.
            Expression expression = parseOr();
            tokens.read(TokenType.RIGHT_PAREN);
            return expression;
        }
        return parseComparison();
    }

    private Expression parseComparison() throws ParseException {
        String operator = "=";
        if (tokens.isNextToken(TokenType.EQUAL, TokenType.NOT_EQUAL, TokenType.GREATER, TokenType.GREATER_EQUAL,
                TokenType.LESS, TokenType.LESS_EQUAL)) {
            // The operator is the token's own text, so ComparisonExpression receives exactly "=",
            // "!=", ">", ">=", "<" or "<=".
            operator = tokens.read().getText();
        }
        // The version token is kept so that a failing value can be reported at its position in the
        // text.
        Token token = tokens.read(TokenType.VERSION);
        try {
            return new ComparisonExpression(operator, Version.valueOf(token.getText()));
        } catch (IllegalArgumentException x) {
            // A version part too large for an int
            throw new ParseException(x.getMessage(), token.getPosition());
        }
    }

}
