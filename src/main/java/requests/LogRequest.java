package requests;

/**
 * The server's request for the logs monitor's data.
 */
public final class LogRequest {
}
