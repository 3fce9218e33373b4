// Stand-in for Flutter's MethodChannel under the plugin's name for it: gb.MethodChannel, with setHandler for setMethodCallHandler.
package bridge;

import gb.MethodChannel;
import gb.p_2;

import messaging.BinaryMessenger;

public final class Channel extends MethodChannel {
    public Channel(BinaryMessenger messenger, String name) {
        super(messenger, name);
    }

    public void setHandler(p_2 handler) {
        setMethodCallHandler(handler);
    }
}
