// Stands in for Flutter's StandardMethodCodec; messaging.MethodCodec does its encoding.
package channel;

public final class StandardCodec {
    public static final StandardCodec INSTANCE = new StandardCodec();
}
