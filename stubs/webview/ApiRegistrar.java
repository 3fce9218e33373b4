// Stand-in for webview_flutter_android's Pigeon proxy-API registrar: it owns the channels' codec.
package webview;

import messaging.MessageCodec;

public interface ApiRegistrar {
    MessageCodec<Object> messageCodec();
}
