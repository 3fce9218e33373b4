// Stands in for the Flutter plugin's method result: a success value or an error.
package results;

public interface MethodReply {
    void success(Object value);

    void error(Object details, String code, String message);
}
