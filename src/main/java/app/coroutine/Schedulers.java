package app.coroutine;

public final class Schedulers {
    public static final DefaultDispatcherImpl defaultDispatcher = DefaultDispatcherImpl.INSTANCE;
}
