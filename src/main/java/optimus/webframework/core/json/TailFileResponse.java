/*
 * Serializable result of reading a file, holding the file name, the text as a FilePage and an
 * error message.
 */
package optimus.webframework.core.json;

import java.io.Serializable;

public class TailFileResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * In FileRequestTest a failed read leaves data null and sets error, so callers check error
     * before reading data.
     */
    private String fileName = null;
    private FilePage data = null;
    private String error = null;

    public String getFileName() {
        return fileName;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public FilePage getData() {
        return data;
    }
    public void setData(FilePage data) {
        this.data = data;
    }

    public String getError() {
        return error;
    }
    public void setError(String error) {
        this.error = error;
    }
}
