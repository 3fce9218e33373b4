// Stand-in for the Flutter engine's StandardMessageCodec as a MessageCodec (the standard wire format).
package codec;

import messaging.BaseCodec;
import messaging.MessageCodec;

public final class DefaultMessageCodec extends BaseCodec implements MessageCodec<Object> {
    public DefaultMessageCodec(int unused) {
    }
}
