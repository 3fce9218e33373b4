// Stand-in for androidx.lifecycle's ProcessLifecycleOwner: the lifecycle of the whole app process.
package androidx.lifecycle;

public class ProcessLifecycleOwner implements LifecycleOwner {
    /** The process's one owner; a running process counts as created. */
    public static final ProcessLifecycleOwner i = new ProcessLifecycleOwner();

    private final LifecycleRegistry registry = new LifecycleRegistry(this);

    protected ProcessLifecycleOwner() {
        // This stays CREATED; androidx follows activities up to STARTED and RESUMED.
        registry.setCurrentState(Lifecycle.State.CREATED);
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
