package network;

/**
 * What a transport holds to send its requests (HttpClient).
 */
public interface HttpExecutor {
}
