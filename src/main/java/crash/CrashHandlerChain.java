package crash;

/** Kind 1 hands a crash on to the handler that was the default before the SDK's. */
public final class CrashHandlerChain {
    public final int kind;
    public final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    public CrashHandlerChain(int kind) {
        this.kind = kind;
    }

    public void handOn(Thread thread, Throwable error) {
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
