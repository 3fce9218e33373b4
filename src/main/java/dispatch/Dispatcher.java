package dispatch;

/**
 * Handed to each monitor's setup before attach.
 */
public final class Dispatcher {
}
