package app.model;

/** Where a ModelConfig's model comes from. */
public final class ModelSource {
}
