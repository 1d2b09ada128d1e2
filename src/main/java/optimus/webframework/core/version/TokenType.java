package optimus.webframework.core.version;

import java.util.regex.Pattern;

/**
 * Token types in the order TokenStream tries them, so a longer operator is listed before its
 * prefix. Every pattern is anchored at the start of the remaining text.
 */
enum TokenType {

    VERSION("^\\d+(\\.\\d+)*"),
    GREATER_EQUAL("^>="),
    LESS_EQUAL("^<="),
    GREATER("^>"),
    LESS("^<"),
    NOT_EQUAL("^!="),
    EQUAL("^="),
    AND("^&"),
    OR("^\\|"),
    NOT("^!"),
    LEFT_PAREN("^\\("),
    RIGHT_PAREN("^\\)"),
    WHITESPACE("^\\s+"),
    // Matches no text; TokenStream appends it after the last token.
    END("^(?!)");

    private final Pattern pattern;

    TokenType(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    public Pattern getPattern() {
        return pattern;
    }

    public boolean isMatchedBy(Token token) {
        return token != null && token.getType() == this;
    }

}
