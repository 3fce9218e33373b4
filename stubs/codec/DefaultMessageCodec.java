// Stand-in for the Flutter engine's StandardMessageCodec as a MessageCodec (the standard wire format).
package codec;

import messaging.BaseCodec;

public final class DefaultMessageCodec extends BaseCodec {
    public DefaultMessageCodec(int unused) {
    }
}
