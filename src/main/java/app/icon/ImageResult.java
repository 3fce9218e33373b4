/*
 * Immutable value bundling a loaded Drawable with whether it came from cache, its DataSource and a
 * translator string, all set once by the constructor and read directly.
 */
package app.icon;

import android.graphics.drawable.Drawable;
import app.image.DataSource;

public final class ImageResult {
    public final Drawable drawable;
    public final boolean fromCache;
    public final DataSource dataSource;
    public final String translator;

    public ImageResult(Drawable drawable, boolean fromCache, DataSource dataSource, String translator) {
        this.drawable = drawable;
        this.fromCache = fromCache;
        this.dataSource = dataSource;
        this.translator = translator;
    }
}
