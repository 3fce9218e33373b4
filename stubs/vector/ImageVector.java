// Stand-in for Compose UI's ImageVector: a named vector image.
package vector;

public final class ImageVector {
    public final String name;

    public ImageVector(String name) {
        this.name = name;
    }
}
