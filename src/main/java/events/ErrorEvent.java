/*
 * An event tagged "error" that carries one message string, set once.
 */
package events;

import com.cyrarix.sdk.core.message.Event;

@Event("error")
public final class ErrorEvent {
    public final String message;

    public ErrorEvent(String message) {
        this.message = message;
    }
}
