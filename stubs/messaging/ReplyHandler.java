// Stands in for the Flutter engine's reply callback for a message sent to Dart.
package messaging;

public interface ReplyHandler {
    void reply(Object reply);
}
