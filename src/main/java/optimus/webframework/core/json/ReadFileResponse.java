/*
 * A tail-file response plus a total count, which stays 0 until it is set.
 */
package optimus.webframework.core.json;

public class ReadFileResponse extends TailFileResponse {

    private static final long serialVersionUID = 1L;

    private int total = 0;

    public int getTotal() {
        return total;
    }
    public void setTotal(int total) {
        this.total = total;
    }
}
