package requests;

/**
 * A command the server sends to the logs monitor.
 */
public final class LogCommand {
}
