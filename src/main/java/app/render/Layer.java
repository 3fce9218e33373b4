package app.render;

public final class Layer {
}
