package app.metadata;

import java.util.Arrays;
import java.util.List;

/** The entries a decoder found in one section. */
public final class ParseResult {
    public final List<ParcelableItem> entries;

    public ParseResult(List<? extends ParcelableItem> entries) {
        // List.copyOf makes an unmodifiable copy and throws on a null entry, so later changes to
        // the caller's list never show here.
        this.entries = List.copyOf(entries);
    }

    public ParseResult(ParcelableItem... entries) {
        this(Arrays.asList(entries));
    }
}
