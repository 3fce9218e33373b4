// Stand-in for Flutter's MethodChannel.MethodCallHandler.
package gb;

public interface p_2 {
    void onMethodCall(MethodCall call, q_2 result);
}
