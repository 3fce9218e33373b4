package device;

/** The display: density, usable size in dp, real size in pixels, its resource-chosen texts and scale. */
public final class DisplayInfo {
    public final int densityDpi;
    public final int widthDp;
    public final int heightDp;
    public final int widthPixels;
    public final int heightPixels;
    public final String deviceType;
    public final String screenSize;
    public final String screenDensity;
    public final double scale;

    public DisplayInfo(int densityDpi, int widthDp, int heightDp, int widthPixels, int heightPixels, String deviceType, String screenSize, String screenDensity, double scale) {
        this.densityDpi = densityDpi;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        this.widthPixels = widthPixels;
        this.heightPixels = heightPixels;
        this.deviceType = deviceType;
        this.screenSize = screenSize;
        this.screenDensity = screenDensity;
        this.scale = scale;
    }
}
