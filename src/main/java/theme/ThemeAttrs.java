/*
 * Reads boolean theme attributes for a context, falling back to a caller's default.
 */
package theme;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeAttrs {
    private ThemeAttrs() {
    }

    /** The boolean the context's theme gives attr, or def when it gives none. */
    public static boolean resolveBoolean(Context context, int attr, boolean def) {
        TypedValue value = new TypedValue();
        // References are followed to the final value; a result of another type, such as a color,
        // gives def rather than having its data read as a boolean.
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return def;
    }
}
