package app.model;

/** What a ModelConfig says about its model. */
public final class ModelMeta {
}
