package cyrarix.core;

/** Hears of the session's state. */
public interface SessionListener {
}
