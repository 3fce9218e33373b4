// Stand-in for webview_flutter_android's Pigeon CookieManager proxy API (a registrar's API).
package webview;

import messaging.BinaryMessenger;

public class CookieManagerApiHolder extends ApiRegistrar {
    public CookieManagerApiHolder(BinaryMessenger messenger) {
        super(messenger);
    }
}
