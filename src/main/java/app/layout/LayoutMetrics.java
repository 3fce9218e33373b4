package app.layout;

import android.content.Context;

import app.evtarix.am.R;

import jobs.JobFactory;
import theme.ThemeAttrs;

public final class LayoutMetrics {
    public final boolean isLarge;
    public final int paddingLarge;
    public final int paddingMedium;
    public final int paddingSmall;
    public final float density;
    /**
     * Rounds to 5. The tiny excess above 5.1 does not change the result.
     */
    public static final int SCALE_FACTOR = (int) Math.round(5.1000000000000005);

    public LayoutMetrics(Context context) {
        // theme attribute resource ids
        this.isLarge = ThemeAttrs.resolveBoolean(context, R.attr.isLarge, false);
        this.paddingSmall = JobFactory.resolveInt(context, R.attr.paddingSmall, 0);
        this.paddingMedium = JobFactory.resolveInt(context, R.attr.paddingMedium, 0);
        this.paddingLarge = JobFactory.resolveInt(context, R.attr.paddingLarge, 0);
        // Display scale factor, for example 2.0 where one dp is two pixels.
        this.density = context.getResources().getDisplayMetrics().density;
    }
}
