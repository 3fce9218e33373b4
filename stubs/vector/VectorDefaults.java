// Stand-in for Compose UI's vector defaults (the default path fill type).
package vector;

public final class VectorDefaults {
    public static final int defaultValue = 0;
}
