// Stand-in for Compose UI's Color: a packed ARGB value; defaultColor is opaque black.
package graphics;

public final class ColorValue {
    public static final long defaultColor = 0xFF000000L;
}
