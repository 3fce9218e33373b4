/*
 * An immutable record of a published event: its name, the event object and the publish timestamp,
 * all set once in the constructor.
 */
package events;

/**
 * An event as the session sends it: "monitor.event" name, the event and when it was published.
 */
public final class MonitorEvent {
    public final String name;
    public final Object event;
    public final long timestamp;

    public MonitorEvent(String name, Object event, long timestamp) {
        this.name = name;
        this.event = event;
        this.timestamp = timestamp;
    }
}
