package app.logs;

/**
 * What LogService holds as its listener (factory.ComponentFactory).
 */
public interface LogListener {
}
