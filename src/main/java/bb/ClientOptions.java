package bb;

/**
 * Client options that a kind-29 CompatHandler holds.
 */
public final class ClientOptions {
}
