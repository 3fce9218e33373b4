package coroutines;

public final class ObjectIds {
    public static String hexAddress(Object object) {
        return Integer.toHexString(System.identityHashCode(object));
    }
}
