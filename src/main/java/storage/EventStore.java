package storage;

/**
 * The event source a transport holds (sentry.event.EventFactory is one).
 */
public interface EventStore {
}
