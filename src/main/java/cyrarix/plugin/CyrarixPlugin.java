/*
 * Wires the plugin to the engine. On attach it opens three channels on the binding's messenger,
 * builds one CyrarixMethodCallHandler around them and installs it on the main channel. On detach
 * it clears that handler and the handler on colorStops.channel.
 */
package cyrarix.plugin;

import app.prefs.ColorStops;
import app.prefs.HandlerFactory;
import app.prefs.TaggedHolder;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import bridge.Channel;

import embedding.Plugin;
import embedding.PluginBinding;

public class CyrarixPlugin implements Plugin {
    public CyrarixMethodCallHandler methodCallHandler;

    @Override
    public final void onAttachedToEngine(PluginBinding binding) {
        Context ctx = binding.context;
        // The no-argument Handler binds to the looper of the thread that runs attach, and
        // ColorStops and TaggedHolder share it.
        Handler mainHandler = new Handler();
        Channel channel = new Channel(binding.messenger, "cyrarix_plugin");
        Channel eventChannel = new Channel(binding.messenger, "cyrarix_event_channel");
        Channel requestChannel = new Channel(binding.messenger, "cyrarix_request_channel");
        CyrarixMethodCallHandler handler = new CyrarixMethodCallHandler(
                (Application) ctx, 
                channel,
                new ColorStops(mainHandler, channel),
                new HandlerFactory(eventChannel),
                new TaggedHolder(mainHandler, requestChannel, 15)
        );
        channel.setHandler(handler);
        methodCallHandler = handler;
    }

    @Override
    public final void onDetachedFromEngine(PluginBinding binding) {
        // This guard makes a detach with no earlier attach, or a second detach, a no-op.
        if (methodCallHandler != null) {
            methodCallHandler.channel.setHandler(null);
            ((Channel) methodCallHandler.colorStops.channel).setHandler(null);
            methodCallHandler = null;
        }
    }
}
