// Stand-in for Flutter's MethodChannel under the plugin's name for it: gb.MethodChannel, with setHandler for setMethodCallHandler.
package bridge;

import gb.MethodChannel;
import gb.MethodCallHandler;

import messaging.BinaryMessenger;

public final class Channel extends MethodChannel {
    public Channel(BinaryMessenger messenger, String name) {
        super(messenger, name);
    }

    public void setHandler(MethodCallHandler handler) {
        setMethodCallHandler(handler);
    }
}
