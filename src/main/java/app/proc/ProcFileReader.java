package app.proc;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Reads a /proc file anew on each call.
 */
public final class ProcFileReader {
    public final String path;

    public ProcFileReader(String path) {
        this.path = path;
    }

    public FileLines read() throws IOException {
        return new FileLines(Files.readAllLines(Paths.get(path)));
    }
}
