package app.httpcache;

import android.view.KeyCharacterMap;

/**
 * Holds a pending dead-key accent. HttpCachePlugin also uses this field as its body-size threshold
 * in bytes.
 */
public final class DeadKeyComposer {
    public int deadKeyState;

    public DeadKeyComposer(int i) {
        if (i != 2) {
            this.deadKeyState = 1;
            return;
        }
        this.deadKeyState = 0;
    }

    public DeadKeyComposer() {}

    public final Character compose(int codePoint) {
        int i2;
        char c = (char) codePoint;
        // The high bit marks a dead key. The accent is stored, or combined with one already
        // pending, and the raw char is returned.
        if ((codePoint & KeyCharacterMap.COMBINING_ACCENT) != 0) {
            i2 = codePoint & KeyCharacterMap.COMBINING_ACCENT_MASK;
            this.deadKeyState = this.deadKeyState != 0 ? KeyCharacterMap.getDeadChar(this.deadKeyState, i2) : i2;
        } else {
            int i3 = this.deadKeyState;
            if (i3 != 0) {
                int deadChar = KeyCharacterMap.getDeadChar(i3, codePoint);
                // After a dead key, the combined char is used if one exists, otherwise the key is
                // unchanged. The state is cleared either way.
                if (deadChar > 0) {
                    c = (char) deadChar;
                }
                i2 = 0;
                this.deadKeyState = i2;
            }
        }
        return Character.valueOf(c);
    }
}
