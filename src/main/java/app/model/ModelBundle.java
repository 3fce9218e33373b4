package app.model;

import app.prefs.HandlerFactory;

import java.util.Collections;
import java.util.List;

public final class ModelBundle {
    public final String title;
    public final List entries;
    public static final int EMPTY_COUNT = 0;

    static {
        Collections.unmodifiableList((List) new HandlerFactory(18).items);
    }

    /**
     * Keeps the given list object, not a copy, and accepts null.
     */
    public ModelBundle(String title, List entries) {
        this.title = title;
        this.entries = entries;
    }
}
