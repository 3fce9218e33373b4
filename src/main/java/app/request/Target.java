package app.request;

public final class Target {
}
