// Stand-in for webview_flutter_android's Pigeon CookieManager API set-up: the API it binds.
package webview;

public final class CookieManagerSetupArgs {
    public final Object api;

    public CookieManagerSetupArgs(Object api) {
        this.api = api;
    }
}
