package app.proc;

import java.util.List;

/**
 * The lines of a file, as read at one moment.
 */
public final class FileLines {
    public final List<String> lines;

    public FileLines(List<String> lines) {
        this.lines = lines;
    }
}
