package app.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Reads back a list that FirebaseComponents.encodeList wrote.
 */
public final class ListObjectInputStream extends ObjectInputStream {
    public ListObjectInputStream(InputStream in) throws IOException {
        super(in);
    }
}
