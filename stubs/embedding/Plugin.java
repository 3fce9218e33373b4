// Stand-in for Flutter's FlutterPlugin: what the engine attaches to itself and later detaches.
package embedding;

public interface Plugin {
    void onAttachedToEngine(PluginBinding binding);

    void onDetachedFromEngine(PluginBinding binding);
}
