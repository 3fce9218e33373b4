// Stand-in for webview_flutter_android's Pigeon HttpAuthHandler API set-up: the registrar it binds.
package webview;

public final class HttpAuthHandlerSetupArgs {
    public final ApiRegistrar api;

    public HttpAuthHandlerSetupArgs(ApiRegistrar api) {
        this.api = api;
    }
}
