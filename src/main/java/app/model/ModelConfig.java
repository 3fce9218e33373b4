package app.model;

import app.worker.SharedStateHolder;

import java.util.Collections;
import java.util.List;

/**
 * Keeps the passed entries list itself, so later changes to the caller's list show through.
 */
public final class ModelConfig {
    public final String name;
    public final ModelMeta meta;
    public final ModelSource source;
    public final List entries;
    public static final int EMPTY_SIZE = 0;

    static {
        Collections.unmodifiableList((List) new SharedStateHolder(7).secondary);
    }

    /**
     * No arguments are checked for null here.
     */
    public ModelConfig(ModelSource source, List entries, ModelMeta meta, String name) {
        this.source = source;
        this.entries = entries;
        this.meta = meta;
        this.name = name;
    }
}
