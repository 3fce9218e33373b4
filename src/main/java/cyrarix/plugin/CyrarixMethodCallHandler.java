package cyrarix.plugin;

import app.prefs.ColorStops;
import app.prefs.HandlerFactory;
import app.prefs.TaggedHolder;

import android.app.Application;

import bridge.Channel;

import cyrarix.core.CyraRixSdk;
import cyrarix.core.MonitorRegistry;

import dispatch.Dispatcher;

import gb.MethodCall;
import gb.MethodCallHandler;
import gb.q_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The plugin's handler of Dart's calls on "cyrarix_plugin". "start" starts the CyraRix SDK once per
 * process, with the arguments its constructor takes ("host", "apiKey", "publicKey", "keepAlive",
 * "storeCheck", on unless false, "metadata") and the monitors to run ("monitors": ModuleRegistrarByIndex indices;
 * "screenshots": true adds the screenshot monitor); it answers true, or false when an SDK already
 * runs. Any other method answers not-implemented.
 */
public final class CyrarixMethodCallHandler implements MethodCallHandler {
    public final Application application;
    public final Channel channel;
    public final ColorStops colorStops;
    public final HandlerFactory events;
    /** The request channel and the main-thread handler (TaggedHolder kind 15) screenshots are asked on. */
    public final TaggedHolder compositeHandler;

    public CyrarixMethodCallHandler(Application application, Channel channel, ColorStops colorStops, HandlerFactory events, TaggedHolder compositeHandler) {
        this.application = application;
        this.channel = channel;
        this.colorStops = colorStops;
        this.events = events;
        this.compositeHandler = compositeHandler;
    }

    @Override
    public void onMethodCall(MethodCall call, q_2 result) {
        if (!"start".equals(call.a)) {
            result.c();
            return;
        }
        synchronized (CyraRixSdk.lock) {
            if (CyraRixSdk.instance != null) {
                result.a(false);
                return;
            }
            CyraRixSdk.instance = start(call);
        }
        result.a(true);
    }

    /** Registers the monitors the call names into a registry and builds the SDK from it. */
    private CyraRixSdk start(MethodCall call) {
        MonitorRegistry registry = new MonitorRegistry();
        registry.context = application;
        registry.monitors = new ArrayList<>();
        registry.sink = new Dispatcher();
        registry.metadata = call.a("metadata") != null ? call.a("metadata") : new HashMap<>();
        for (Object index : (List<?>) call.a("monitors")) {
            new ModuleRegistrarByIndex((Integer) index).register(registry);
        }
        if (Boolean.TRUE.equals(call.a("screenshots"))) {
            SdkHolder holder = new SdkHolder();
            holder.sdk = this;
            new ContextModuleRegistrar(holder).register(registry);
        }
        return new CyraRixSdk(registry.monitors, (Application) registry.context, call.a("host"), call.a("apiKey"),
                call.a("publicKey"), Boolean.TRUE.equals(call.a("keepAlive")), !Boolean.FALSE.equals(call.a("storeCheck")),
                registry.metadata, registry.sink);
    }
}
