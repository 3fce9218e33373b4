// Stands in for WorkManager's Worker: b() does the work, a is the future its result or failure goes to (j set, k setException).
package androidx.work;

public abstract class Worker {
    public final ResultFuture a = new ResultFuture();

    public abstract Object b() throws Exception;

    public static final class ResultFuture {
        public Object result;
        public Throwable failure;

        public boolean j(Object value) {
            result = value;
            return true;
        }

        public boolean k(Throwable throwable) {
            failure = throwable;
            return true;
        }
    }
}
