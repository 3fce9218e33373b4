// Stand-in for the Flutter engine: the binary messenger between Dart and the platform, and the
// Dart side's method calls over it, and the plugins the app registers. No Dart VM or renderer runs.
package embedding;

import android.content.Context;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cyrarix.plugin.CyrarixPlugin;

import messaging.BinaryMessenger;
import messaging.MethodCodec;

public class FlutterEngine {
    public final Context context;
    private final Map<String, BinaryMessenger.BinaryMessageHandler> handlers = new HashMap<>();

    public final BinaryMessenger messenger = new BinaryMessenger() {
        @Override
        public void send(String channel, ByteBuffer message, BinaryReply callback) {
            // Hands the message straight to the handler set on this side, on the calling thread,
            // and replies null if there is none, where the real engine's send goes to Dart.
            BinaryMessageHandler handler = handlers.get(channel);
            BinaryReply reply = callback != null ? callback : r -> {};
            if (handler == null) {
                reply.reply(null);
            } else {
                handler.onMessage(message, reply);
            }
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            if (handler == null) {
                handlers.remove(channel);
            } else {
                handlers.put(channel, handler);
            }
        }
    };

    public final List<Plugin> plugins = new ArrayList<>();

    /** Attaches the plugins that the app's generated registrant names. */
    public FlutterEngine(Context context) {
        this.context = context;
        add(new CyrarixPlugin());
    }

    public void add(Plugin plugin) {
        plugins.add(plugin);
        plugin.onAttachedToEngine(new PluginBinding(context.getApplicationContext(), messenger));
    }

    /** Detaches every plugin. */
    public void destroy() {
        for (Plugin plugin : plugins) {
            plugin.onDetachedFromEngine(new PluginBinding(context.getApplicationContext(), messenger));
        }
        plugins.clear();
    }

    /**
     * Dart calls a method on a platform channel: answers the success value, MethodCodec.NOT_IMPLEMENTED
     * for an empty reply, or throws for an error envelope.
     */
    public Object invokeMethod(String channel, String method, Object arguments) {
        ByteBuffer[] reply = new ByteBuffer[1];
        messenger.send(channel, MethodCodec.encodeMethodCall(method, arguments), r -> reply[0] = r);
        return MethodCodec.decodeEnvelope(reply[0]);
    }
}
