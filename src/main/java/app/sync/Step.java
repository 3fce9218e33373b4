package app.sync;

public final class Step {
}
