// Stands in for Material's SwipeDismissBehavior: swipe direction (d), the alpha fade range (f, g)
// and s(view), whether a view may be swiped away.
package com.google.android.material.behavior;

import android.view.View;

public class SwipeDismissBehavior<V extends View> {
    public static final int SWIPE_DIRECTION_START_TO_END = 0;
    public static final int SWIPE_DIRECTION_END_TO_START = 1;
    public static final int SWIPE_DIRECTION_ANY = 2;

    public int d = SWIPE_DIRECTION_ANY;
    public float f;
    public float g;

    public boolean s(View view) {
        return true;
    }
}
