// Stand-in for Compose UI's ImageVector: a named vector image.
package vector;

public final class ImageVector {
    public final String name;

    public final float width;
    public final float height;
    /** Each path's nodes, in the order the paths were added. */
    public final java.util.List<java.util.List<PathNode>> paths;

    public ImageVector(String name) {
        this(name, 0f, 0f, java.util.Collections.emptyList());
    }

    public ImageVector(String name, float width, float height, java.util.List<java.util.List<PathNode>> paths) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.paths = paths;
    }
}
