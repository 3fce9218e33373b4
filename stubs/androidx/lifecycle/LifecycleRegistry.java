// Stand-in for androidx.lifecycle's LifecycleRegistry: a lifecycle that moves between states one
// event at a time and tells each observer every event it passes, in order.
package androidx.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {
    private final LifecycleOwner owner;
    private final Map<LifecycleObserver, State> observers = new LinkedHashMap<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    /**
     * There is no main-thread check or reentrancy guard here, unlike androidx's registry.
     */
    public void setCurrentState(State next) {
        state = next;
        for (LifecycleObserver observer : observers.keySet().toArray(new LifecycleObserver[0])) sync(observer);
    }

    public void handleLifecycleEvent(Event event) {
        setCurrentState(event.getTargetState());
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.containsKey(observer)) return;
        observers.put(observer, state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        sync(observer);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    private void sync(LifecycleObserver observer) {
        State at;
        while ((at = observers.get(observer)) != null && at != state) {
            Event event = at.compareTo(state) < 0 ? Event.upFrom(at) : Event.downFrom(at);
            if (event == null) return;
            observers.put(observer, event.getTargetState());
            // Other observer kinds get no calls here; androidx adapts DefaultLifecycleObserver and
            // others too.
            if (observer instanceof LifecycleEventObserver) {
                ((LifecycleEventObserver) observer).onStateChanged(owner, event);
            }
        }
    }
}
