// Stand-in for Flutter's FlutterPlugin.FlutterPluginBinding: the application context and the engine's messenger.
package embedding;

import android.content.Context;

import messaging.BinaryMessenger;

public final class PluginBinding {
    public final Context context;
    public final BinaryMessenger messenger;

    public PluginBinding(Context context, BinaryMessenger messenger) {
        this.context = context;
        this.messenger = messenger;
    }
}
