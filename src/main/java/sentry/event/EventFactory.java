package sentry.event;

import storage.DefaultEventStore;

/**
 * Builds the error event that the transport sends; the transport holds it as its event store.
 */
public interface EventFactory extends DefaultEventStore {
    SentryEvent createEvent(String level, Throwable exception);
}
