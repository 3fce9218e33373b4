/*
 * Registers exactly one monitor per call, chosen by the index fixed at construction. Registering
 * several monitors therefore needs several instances.
 */
package cyrarix.plugin;

import cyrarix.core.MonitorRegistry;
import app.logs.LogService;
import files.FileService;
import app.httpcache.HttpCachePlugin;
import app.firebase.bridge.FirebaseComponents;
import crash.CrashMonitor;
import network.NetworkMonitor;
import threads.ThreadMonitor;
import factory.ComponentFactory;
import combined.CombinedMonitor;
import config.MonitorConfig;

public final class ModuleRegistrarByIndex implements ModuleRegistrar {
    public final int index;

    public ModuleRegistrarByIndex(int index) {
        this.index = index;
    }

    @Override
    public final void register(MonitorRegistry registry) {
        // Indices 0 to 6 each map to one monitor. For example, index 3 registers a CrashMonitor
        // built on FirebaseComponents(5), while index 6 builds FirebaseComponents(7) for a
        // CombinedMonitor.
        switch (index) {
            case 0:
                registry.registerMonitor(new LogService());
                return;
            case 1:
                // Cases 1 and 4 read registry.context when register runs, not at construction.
                registry.registerMonitor(new FileService(registry.context));
                return;
            case 2:
                registry.registerMonitor(new HttpCachePlugin());
                return;
            case 3:
                registry.registerMonitor(new CrashMonitor(new FirebaseComponents(5)));
                return;
            case 4:
                registry.registerMonitor(new NetworkMonitor(registry.context));
                return;
            case 5:
                registry.registerMonitor(new ThreadMonitor());
                return;
            case 6:
                registry.registerMonitor(new CombinedMonitor(new ComponentFactory(), new FirebaseComponents(7)));
                return;
            // Any index outside 0 to 6, negative ones included, falls through to here and
            // registers a MonitorConfig.
            default:
                registry.registerMonitor(new MonitorConfig());
        }
    }
}
