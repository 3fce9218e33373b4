// Stands in for a kotlin-stdlib helper under a shrunk name: p() tells whether this is the main thread.
package kotlin.jvm.internal;

public final class q_2 {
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
}
