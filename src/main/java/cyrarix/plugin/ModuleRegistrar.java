/*
 * Contract for code that adds monitors to a given MonitorRegistry.
 */
package cyrarix.plugin;

import cyrarix.core.MonitorRegistry;

public interface ModuleRegistrar {
    void register(MonitorRegistry registry);
}
