// Stands in for Play services' auth failure reported by the service.
package core;

public class CallFailedException extends Exception {
    public CallFailedException(String message) {
        super(message);
    }
}
