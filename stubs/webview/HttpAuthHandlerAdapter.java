// Stand-in for webview_flutter_android's Pigeon HttpAuthHandler message handlers: kind 0
// useHttpAuthUsernamePassword, 1 cancel, 2 proceed, run on the android.webkit.HttpAuthHandler sent.
package webview;

import android.webkit.HttpAuthHandler;

import channel.MessageChannel;

import java.util.Collections;
import java.util.List;

public final class HttpAuthHandlerAdapter implements MessageChannel.MessageHandler<Object> {
    public final HttpAuthHandlerSetupArgs args;
    public final int kind;

    public HttpAuthHandlerAdapter(HttpAuthHandlerSetupArgs args, int kind) {
        this.args = args;
        this.kind = kind;
    }

    @Override
    public void onMessage(Object message, MessageChannel.Reply<Object> reply) {
        // Exceptions escape onMessage here, while Pigeon's handlers catch them and reply with an
        // error list; args.api is never read.
        List<?> call = (List<?>) message;
        HttpAuthHandler handler = (HttpAuthHandler) call.get(0);
        Object result = null;
        if (kind == 0) {
            result = handler.useHttpAuthUsernamePassword();
        } else if (kind == 1) {
            handler.cancel();
        } else {
            handler.proceed((String) call.get(1), (String) call.get(2));
        }
        reply.reply(Collections.singletonList(result));
    }
}
