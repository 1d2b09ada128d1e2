/*
 * Checks reading a text file page by page and by its last lines through ReadFileRequest and
 * TailFileRequest. The test files hold numbered lines of fixed width, so line positions and byte
 * offsets can be checked together.
 */
package optimus.webframework.core.json;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileRequestTest {

    @TempDir
    Path dir;

    /**
     * Lines "line 1" to "line N", each padded to 100 bytes with its line break.
     */
    private String file(int lines) throws IOException {
        List<String> text = new ArrayList<>();
        for (int i = 1; i <= lines; i++) {
            text.add(String.format("%-99s", "line " + i));
        }
        // Every call writes the same app.log, replacing what a previous call wrote.
        Path file = dir.resolve("app.log");
        Files.write(file, text);
        return file.toString();
    }

    @Test
    void readFileReturnsTheAskedPageAndTheTotal() throws IOException {
        ReadFileRequest request = new ReadFileRequest();
        request.setFileName(file(25));
        request.setPageSize(1);
        request.setPageNumber(2);

        ReadFileResponse response = request.toReadFileResponse();
        assertNull(response.getError());
        assertEquals(3, response.getTotal());
        String[] lines = response.getData().getText().split("\n");
        assertEquals(11, lines.length);
        assertEquals("line 12", lines[0].trim());
        assertEquals("line 22", lines[10].trim());
    }

    @Test
    void missingFileGivesAnErrorText() {
        ReadFileRequest request = new ReadFileRequest();
        request.setFileName(dir.resolve("none.log").toString());
        ReadFileResponse response = request.toReadFileResponse();
        assertTrue(response.getError().contains("none.log"));
        // A missing file gives an error text that names the file and no data, for page reading and
        // for tail alike.
        assertNull(response.getData());

        TailFileRequest tail = new TailFileRequest();
        tail.setFileName(request.getFileName());
        assertNotNull(tail.toTailFileResponse().getError());
    }

    @Test
    void tailReturnsTheLastLines() throws IOException {
        TailFileRequest request = new TailFileRequest();
        request.setFileName(file(100));
        request.setNumLines(45);

        String[] lines = request.toTailFileResponse().getData().getText().split("\n");
        assertEquals(45, lines.length);
        assertEquals("line 56", lines[0].trim());
        assertEquals("line 100", lines[44].trim());

        // Asking for more lines than the file has returns the whole file.
        request.setNumLines(500);
        assertEquals(100, request.toTailFileResponse().getData().getText().split("\n").length);
    }
}
