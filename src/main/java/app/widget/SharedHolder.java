/*
 * Static holder with a mutable widget slot, initially null, and a fixed default widget built from
 * three null arguments.
 */
package app.widget;

import androidx.appcompat.widget.q1_2;

import org.jetbrains.annotations.NotNull;

public final class SharedHolder {
    public static q1_2 widget;

    @NotNull
    public static final SharedHolder instance = new SharedHolder();

    public static final q1_2 defaultWidget;

    static {
        defaultWidget = new q1_2(null, null, null);
    }
}
