// Stand-in for Compose UI's ImageVector.Builder, with the defaults-mask constructor and the static
// addPath that compiled Kotlin calls; build() gives the vector with its paths.
package vector;

import java.util.ArrayList;
import java.util.List;

public final class ImageVectorBuilder {
    private final String name;
    private final float defaultWidth;
    private final float defaultHeight;
    private final List<List<PathNode>> paths = new ArrayList<>();

    public ImageVectorBuilder(String name, float defaultWidth, float defaultHeight, float viewportWidth, float viewportHeight,
                              long tintColor, int tintBlendMode, boolean autoMirror, int defaultsMask) {
        this.name = name;
        this.defaultWidth = defaultWidth;
        this.defaultHeight = defaultHeight;
    }

    public static ImageVectorBuilder addPath(ImageVectorBuilder builder, List<PathNode> nodes, Object fill) {
        builder.paths.add(new ArrayList<>(nodes));
        return builder;
    }

    /**
     * This may run more than once here, and each vector shares the builder's path list; Compose's
     * builder is single use and throws when reused.
     */
    public ImageVector build() {
        return new ImageVector(name, defaultWidth, defaultHeight, paths);
    }
}
