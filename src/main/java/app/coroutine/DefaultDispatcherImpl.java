package app.coroutine;

import scheduling.SchedulerDispatcher;

public final class DefaultDispatcherImpl extends SchedulerDispatcher {
    /**
     * The single shared instance, created when the class first loads.
     */
    public static final DefaultDispatcherImpl INSTANCE = new DefaultDispatcherImpl();
}
