// Stand-in for Flutter's MethodCall: the method name (a) and its arguments.
package gb;

import java.util.Map;

public final class MethodCall {
    public final String a;
    public final Object b;

    public MethodCall(String method, Object arguments) {
        this.a = method;
        this.b = arguments;
    }

    public String getMethod() {
        return a;
    }

    public Object getArguments() {
        return b;
    }

    /** The named argument of a map of arguments, or null. */
    @SuppressWarnings("unchecked")
    public <T> T a(String key) {
        // Non-null, non-map arguments give null, where Flutter throws ClassCastException unless
        // they are a JSONObject.
        return b instanceof Map ? (T) ((Map<?, ?>) b).get(key) : null;
    }
}
