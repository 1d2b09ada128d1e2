/*
 * Immutable lexer token that holds its type, its text and the character offset where it starts in
 * the parsed input. Equality and hashing cover all three fields, so tokens with the same text and
 * type at different positions are not equal.
 */
package optimus.webframework.core.version;

class Token {

    private final int position;
    private final String tokenText;
    private final TokenType tokenType;

    public Token(int position, String tokenText, TokenType tokenType) {
        this.position = position;
        this.tokenType = tokenType;
        // Null text becomes empty, so the END token, which TokenStream builds with null text, can
        // be compared and hashed without null checks.
        this.tokenText = (tokenText == null) ? "" : tokenText;
    }

    public int getPosition() {
        return position;
    }

    public String getText() {
        return tokenText;
    }

    public TokenType getType() {
        return tokenType;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (!(object instanceof Token)) {
            return false;
        }

        Token other = (Token)object;
        return position == other.position
            && tokenText.equals(other.tokenText)
            && tokenType.equals(other.tokenType);
    }

    @Override
    public int hashCode() {
        int hash = 5;
        hash = 71 * hash + tokenType.hashCode();
        hash = 71 * hash + tokenText.hashCode();
        hash = 71 * hash + position;
        return hash;
    }

    @Override
    public String toString() {
        return String.format("%s(%s) at position %d", tokenType.name(), tokenText, position);
    }

}
