// Stand-in for webview_flutter_android's Pigeon CookieManager proxy API (a registrar's API).
package webview;

public interface CookieManagerApiHolder extends ApiRegistrar {
}
