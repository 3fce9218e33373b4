package jobs;

import android.content.Context;
import android.util.TypedValue;

public final class JobFactory {
    private JobFactory() {
    }

    /** The int (such as a colour) the context's theme gives attr, or def when it gives none. */
    public static int resolveInt(Context context, int attr, int def) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value.data : def;
    }
}
