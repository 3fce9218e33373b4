// Stand-in for webview_flutter_android's Pigeon CookieManager message handlers: kind 0 instance,
// 1 setCookie, 2 removeAllCookies, 3 setAcceptThirdPartyCookies, run on android.webkit.CookieManager.
package webview;

import android.webkit.CookieManager;
import android.webkit.WebView;

import channel.MessageChannel;

import java.util.Collections;
import java.util.List;

public final class CookieManagerHandlerAdapter implements MessageChannel.MessageHandler<Object> {
    public final CookieManagerSetupArgs args;
    public final int kind;

    public CookieManagerHandlerAdapter(CookieManagerSetupArgs args, int kind) {
        this.args = args;
        this.kind = kind;
    }

    @Override
    public void onMessage(Object message, MessageChannel.Reply<Object> reply) {
        List<?> call = (List<?>) message;
        // Acts on CookieManager.getInstance() and never reads args.api or element 0 of the call,
        // while Pigeon's handlers pass that instance to their API.
        CookieManager manager = CookieManager.getInstance();
        switch (kind) {
            case 0:
                reply.reply(Collections.singletonList(null));
                break;
            case 1:
                manager.setCookie((String) call.get(1), (String) call.get(2));
                reply.reply(Collections.singletonList(null));
                break;
            case 2:
                manager.removeAllCookies(removed -> reply.reply(Collections.singletonList(removed)));
                break;
            default:
                manager.setAcceptThirdPartyCookies((WebView) call.get(1), (Boolean) call.get(2));
                reply.reply(Collections.singletonList(null));
        }
    }
}
