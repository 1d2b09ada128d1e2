/*
 * Splits an expression string into tokens and offers cursor operations over them: plain and typed
 * reads, lookahead, and iteration. parse tries each TokenType pattern in declaration order, drops
 * whitespace, and appends one END token. The shared offset moves only through read calls, while
 * peek and iterator start from it without moving it.
 */
package optimus.webframework.core.version;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.regex.Matcher;

import org.springframework.util.Assert;

class TokenStream {

    private int offset;
    private Token[] tokens;

    private TokenStream(Token[] tokens) {
        this.tokens = tokens;
    }

    public static TokenStream parse(String text) throws ParseException {
        Assert.notNull(text, "'text' must not be null");

        List<Token> tokens = new ArrayList<>();
        int tokenPos = 0;

        // Each pass removes one match from the remaining text, and a pass with no match ends in an
        // exception; an empty input yields a stream that holds only END.
        while (!text.isEmpty()) {

            boolean matched = false;
            for (TokenType tokenType : TokenType.values()) {

                Matcher matcher = tokenType.getPattern().matcher(text);
                if (matcher.find()) {
                    matched = true;
                    text = matcher.replaceFirst(""); // subtract matched content

                    if (tokenType != TokenType.WHITESPACE) { // ignore whitespace
                        tokens.add(new Token(tokenPos, matcher.group(), tokenType));
                    }

                    // Adding the match end keeps tokenPos a character offset into the original
                    // input; if whitespace matches two characters, the next token is recorded at
                    // position 2.
                    tokenPos += matcher.end();
                    break;
                }

            }

            if (!matched) {
                // At least one char couldn't be matched to any token type:
                throw new ParseException("Illegal char near '" + text + "'", tokenPos);
            }

        }

        // END is placed at the final offset, so a parser can stop on it instead of running off the
        // array.
        tokens.add(new Token(tokenPos, null, TokenType.END));

        return new TokenStream(tokens.toArray(new Token[tokens.size()]));
    }

    public Iterator<Token> iterator() {
        return new Iterator<Token>() {

            // The iterator begins at the current read offset and keeps its own index, so iterating
            // never consumes tokens.
            private int index = offset;

            @Override
            public boolean hasNext() {
                return index < tokens.length;
            }

            @Override
            public Token next() {
                if (index == tokens.length) {
                    throw new NoSuchElementException();
                }

                return tokens[index++];
            }

        };
    }

    public Token read() {
        // Once every token, END included, has been read, this returns null instead of throwing.
        if (offset >= tokens.length) {
            return null;
        }

        return tokens[offset++];
    }

    /**
     * Consumes the next token only if one of the expected types accepts it through isMatchedBy.
     * Otherwise it throws a ParseException whose error offset is the token index, not a character
     * position.
     */
    public Token read(TokenType... expected) throws ParseException {
        Token lookahead = peek();

        for (TokenType tokenType : expected) {
            if (tokenType.isMatchedBy(lookahead)) {
                return read();
            }
        }

        String message = String.format("Unexpected token '%s'", lookahead);
        if (expected.length > 0) {
            message += String.format(", expecting '%s'", Arrays.toString(expected));
        }

        throw new ParseException(message, offset);
    }

    public Token peek() {
        return peek(1);
    }

    public Token peek(int position) {
        // position counts from 1: peek(1) is the token at offset and peek(2) the one after it; an
        // index past the array gives null.
        int index = offset + position - 1;
        if (index < tokens.length) {
            return tokens[index];
        }

        return null;
    }

    public boolean isNextToken(TokenType... expected) {
        for (TokenType tokenType : expected) {

            if (tokenType.isMatchedBy(peek())) {
                return true;
            }

        }

        return false;
    }

    /**
     * True if any of the next count tokens matches any expected type, in any order; with count 2,
     * both peek(1) and peek(2) are checked against each type.
     */
    public boolean isNextToken(int count, TokenType... expected) {
        for (int i = 1; i <= count; i++) {

            for (TokenType tokenType : expected) {
                if (tokenType.isMatchedBy(peek(i))) {
                    return true;
                }
            }

        }

        return false;
    }

}
