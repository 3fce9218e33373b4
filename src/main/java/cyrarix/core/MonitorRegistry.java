package cyrarix.core;

import dispatch.Dispatcher;

import android.content.Context;

import java.util.List;
import java.util.Map;

public final class MonitorRegistry {
    public boolean enabled;
    public List<Monitor> monitors;
    public Dispatcher sink;
    public Map<String, String> metadata;
    public Context context;
    public Object webSocket;

    /** Adds the monitor, replacing one of the same class if present. */
    public final void registerMonitor(Monitor monitor) {
        Class cls = monitor.getClass();
        int index = -1;
        // Classes must match exactly, so a subclass does not replace its parent; with several
        // matches, only the last index found is removed.
        for (Monitor existing : this.monitors) {
            if (existing.getClass() == cls) {
                index = this.monitors.indexOf(existing);
            }
        }
        if (index >= 0) {
            this.monitors.remove(index);
        }
        // The new monitor always goes to the end of the list, so replacing one changes the list
        // order.
        this.monitors.add(monitor);
    }
}
