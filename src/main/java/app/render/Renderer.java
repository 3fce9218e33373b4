package app.render;

public final class Renderer {
}
