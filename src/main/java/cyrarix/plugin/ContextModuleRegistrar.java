package cyrarix.plugin;

import cyrarix.core.MonitorRegistry;
import app.webview.compat.CompatHandler;
import screenshot.ScreenshotMonitor;

public final class ContextModuleRegistrar implements ModuleRegistrar {
    public final SdkHolder source;

    public ContextModuleRegistrar(SdkHolder source) {
        this.source = source;
    }

    /**
     * source.sdk is read and cast when register runs, not at construction; a non-CyrarixMethodCallHandler
     * value throws ClassCastException.
     */
    @Override
    public final void register(MonitorRegistry registry) {
        registry.registerMonitor(new ScreenshotMonitor(
                new CompatHandler(((CyrarixMethodCallHandler) source.sdk).compositeHandler, 4)
        ));
    }
}
