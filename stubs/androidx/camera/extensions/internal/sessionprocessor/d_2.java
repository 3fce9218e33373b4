// Stands in for an obfuscated library message to seal: f() its format version, c() the ids of its keys;
// under the same name, Firebase Auth's reCAPTCHA-protected call, j(token).
package androidx.camera.extensions.internal.sessionprocessor;

import java.util.List;

public class d_2 {
    private final int version;
    private final List<?> keyIds;

    public d_2(int version, List<?> keyIds) {
        this.version = version;
        this.keyIds = keyIds;
    }

    public int f() {
        return version;
    }

    public List<?> c() {
        return keyIds;
    }

    /** Firebase Auth's reCAPTCHA-protected call: the last token it was run with. */
    public String token;

    public Object j(String token) {
        this.token = token;
        return com.google.android.gms.tasks.Tasks.forResult(token);
    }
}
