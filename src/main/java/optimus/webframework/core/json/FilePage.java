/*
 * Immutable, serializable holder for a block of file text, which the file responses carry as their
 * data.
 */
package optimus.webframework.core.json;

import java.io.Serializable;

public class FilePage implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String text;

    public FilePage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
