/*
 * Splits a file into pages of about pageSize kilobytes that end on line breaks, and returns the
 * text of the requested page together with the page count. The setters cap the size at 1024 and
 * keep the number at zero or more. toReadFileResponse then scans the whole file once, opening and
 * closing it on each call.
 */
package optimus.webframework.core.json;

import java.io.RandomAccessFile;
import java.io.Serializable;

public class ReadFileRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private int pageSize = 32;
    private int pageNumber = 0;
    private String fileName = null;

    public int getPageSize() {
        return pageSize;
    }
    public void setPageSize(int pageSize) {
        this.pageSize = Math.min(pageSize, 1024);
    }

    public long getPageNumber() {
        return pageNumber;
    }
    public void setPageNumber(int pageNumber) {
        this.pageNumber = Math.max(pageNumber, 0);
    }

    public String getFileName() {
        return fileName;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public ReadFileResponse toReadFileResponse() {
        ReadFileResponse response = new ReadFileResponse();
        response.setFileName(fileName);

        RandomAccessFile file = null;

        try {
            file = new RandomAccessFile(fileName, "r");
            long length = file.length();
            long offset = 0;
            int total = 0;

            // Each pass measures one page of pageSize KB, extended forward to the next line break
            // or the end of the file. With pageSize 32 a page starts at 32768 bytes; if a newline
            // sits 10 bytes past that, the page is 32778 bytes. The newline itself is excluded and
            // is skipped by the offset step below.
            while (length - offset > 0) {
                int bufferSize = pageSize * 1024;

                if (length - offset >= bufferSize) {
                    file.seek(offset + bufferSize);
                    while (true) {
                        int b = file.read();
                        if (b == '\n' || b == -1)
                            break;
                        bufferSize++;
                    }
                }
                else
                    bufferSize = (int)(length - offset);

                total++;

                // Pages count from 1 because total is incremented before this test. Only the
                // matching page is read and decoded as UTF-8, with CRLF turned into LF and at most
                // one newline trimmed from each end.
                if (total == pageNumber) {
                    byte[] buffer = new byte[bufferSize];
                    file.seek(offset);
                    file.readFully(buffer);
                    String text = new String(buffer, "UTF-8").replaceAll("\r\n", "\n");
                    if (text.startsWith("\n"))
                        text = text.substring(1);
                    if (text.endsWith("\n"))
                        text = text.substring(0, text.length() - 1);
                    response.setData(new FilePage(text));
                }

                offset += bufferSize + 1;
            }

            response.setTotal(total);
        }
        catch (Exception x) {
            // On any failure the exception message goes to the response, and the total is not set.
            response.setError(x.getMessage());
        }
        finally {
            if (file != null) {
                try { file.close(); } catch (Exception x2) {}
            }
        }

        return response;
    }
}
