package storage;

/**
 * The event source handed to a transport; sentry.event.DefaultEventFactory is one through
 * sentry.event.EventFactory.
 */
public interface DefaultEventStore extends EventStore {
}
