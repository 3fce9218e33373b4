// Stand-in for Flutter's MethodChannel.Result: a = success, b = error, c = notImplemented.
package gb;

public interface q_2 {
    void a(Object result);

    void b(String errorCode, String errorMessage, Object errorDetails);

    void c();
}
