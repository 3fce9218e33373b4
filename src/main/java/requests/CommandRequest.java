package requests;

/** A server request the session answers itself. */
public final class CommandRequest {
}
