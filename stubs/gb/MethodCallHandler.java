// Stand-in for Flutter's MethodChannel.MethodCallHandler.
package gb;

public interface MethodCallHandler {
    void onMethodCall(MethodCall call, q_2 result);
}
