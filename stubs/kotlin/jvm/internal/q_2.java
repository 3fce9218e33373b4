// Stand-in for Compose UI geometry's Rect(offset, size) under a shrunk name: offset as two float bits, size as two
// ints; the rect is left, top, right, bottom (plain floats: Robolectric leaves kotlin.* on the app class loader).
package kotlin.jvm.internal;

public final class q_2 {
    private q_2() {}

    public static float[] j(long offset, long size) {
        float left = Float.intBitsToFloat((int) (offset >>> 32));
        float top = Float.intBitsToFloat((int) offset);
        return new float[] {left, top, left + (int) (size >>> 32), top + (int) size};
    }
}
