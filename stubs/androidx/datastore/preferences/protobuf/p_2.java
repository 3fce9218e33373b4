// Stands in for an obfuscated library exception: a streaming session's playback error.
package androidx.datastore.preferences.protobuf;

public class p_2 extends RuntimeException {
    public p_2(Throwable cause) {
        super(cause);
    }
}
