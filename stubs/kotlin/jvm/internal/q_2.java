// Stands in for a library helper class under a shrunk name, holding unrelated static helpers:
// p() and l() check the main thread; j() is Compose UI geometry's Rect(offset, size).
package kotlin.jvm.internal;

public final class q_2 {
    private q_2() {}

    /**
     * Looper is looked up through the thread's context class loader: classes in kotlin.* are loaded
     * by the parent loader, which under Robolectric sees a Looper without a main thread.
     */
    public static boolean p() {
        try {
            Class<?> looper = Class.forName("android.os.Looper", true, Thread.currentThread().getContextClassLoader());
            Object main = looper.getMethod("getMainLooper").invoke(null);
            return main != null && looper.getMethod("getThread").invoke(main) == Thread.currentThread();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Fails unless this is the main thread. */
    public static void l() {
        if (!p()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }

    /**
     * The rect of an offset (two float bits) and a size (two ints): left, top, right, bottom, as plain
     * floats (Robolectric leaves kotlin.* on the app class loader).
     */
    public static float[] j(long offset, long size) {
        float left = Float.intBitsToFloat((int) (offset >>> 32));
        float top = Float.intBitsToFloat((int) offset);
        return new float[] {left, top, left + (int) (size >>> 32), top + (int) size};
    }
}
