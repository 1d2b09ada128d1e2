/*
 * Returns the last numLines lines of a file as one text page, scanning backwards so that only the
 * tail and the chunks it spans are read. numLines defaults to 50, and the setter keeps it at 1 or
 * more. Failures, including a missing file, are reported through the response's error message
 * instead of being thrown.
 */
package optimus.webframework.core.json;

import java.io.RandomAccessFile;
import java.io.Serializable;

public class TailFileRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private int numLines = 50;
    private String fileName = null;

    public long getNumLines() {
        return numLines;
    }
    public void setNumLines(int numLines) {
        this.numLines = Math.max(numLines, 1);
    }

    public String getFileName() {
        return fileName;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public TailFileResponse toTailFileResponse() {
        TailFileResponse response = new TailFileResponse();
        response.setFileName(fileName);

        RandomAccessFile file = null;

        // Reads the file backwards in chunks until enough line breaks are found
        try {
            file = new RandomAccessFile(fileName, "r");
            // Chunks are 4096 bytes; the first read takes the last chunk, or the whole file when
            // the file is shorter.
            byte[] buffer = new byte[4096];
            long endFilePointer = file.length();
            long startFilePointer = endFilePointer;
            long readStartFilePointer;
            int bufferSize;

            if (startFilePointer - buffer.length >= 0) {
                readStartFilePointer = startFilePointer - buffer.length;
                bufferSize = buffer.length;
            }
            else {
                readStartFilePointer = 0;
                bufferSize = (int)startFilePointer;
            }

            file.seek(readStartFilePointer);

            int bytesRead = file.read(buffer, 0, bufferSize);
            int numLineBreaksToFind = numLines;

            while (bytesRead > 0) {
                for (int i = bytesRead - 1; i >= 0; i--) {
                    if (buffer[i] == '\n') {
                        // A newline that is the file's very last byte ends the final line rather
                        // than starting a new one, so it is not counted. With numLines 2 and the
                        // 6-byte file "a\nb\nc\n", the breaks at index 3 and 1 are counted, and
                        // the tail starts at byte 2, giving "b\nc".
                        if (i != bytesRead - 1 || startFilePointer != endFilePointer) {
                            if (--numLineBreaksToFind == 0) {
                                // Turns the chunk index into a file position just after the found
                                // newline; the chunk started at startFilePointer - bytesRead.
                                startFilePointer = startFilePointer - bytesRead + i + 1;
                                break;
                            }
                        }
                    }
                }

                if (numLineBreaksToFind == 0)
                    break;

                // startFilePointer now marks the start of the chunk just scanned, which is the end
                // of the next one. Once it reaches 0, the zero-length read ends the loop.
                startFilePointer -= bytesRead;

                if (startFilePointer - buffer.length >= 0) {
                    readStartFilePointer = startFilePointer - buffer.length;
                    bufferSize = buffer.length;
                }
                else {
                    readStartFilePointer = 0;
                    bufferSize = (int)startFilePointer;
                }

                file.seek(readStartFilePointer);
                bytesRead = file.read(buffer, 0, bufferSize);
            }

            // Finding fewer breaks than requested returns the whole file; an empty file yields an
            // empty string.
            if (numLineBreaksToFind > 0)
                startFilePointer = 0;

            buffer = new byte[(int)(endFilePointer - startFilePointer)];
            file.seek(startFilePointer);
            file.readFully(buffer);
            // Uses the same normalisation as a page read: CRLF becomes LF, and at most one newline
            // is trimmed from each end.
            String text = new String(buffer, "UTF-8").replaceAll("\r\n", "\n");
            if (text.startsWith("\n"))
                text = text.substring(1);
            if (text.endsWith("\n"))
                text = text.substring(0, text.length() - 1);
            response.setData(new FilePage(text));
        }
        catch (Exception x) {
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
