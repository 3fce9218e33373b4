package device;

/** The hardware features the device reports, in the order collect passes them. */
public final class DeviceFeatures {
    public final boolean nfc;
    public final boolean bluetooth;
    public final boolean accelerometer;
    public final boolean barometer;
    public final boolean compass;
    public final boolean gyroscope;
    public final boolean camera;
    public final boolean flash;
    public final boolean frontCamera;
    public final boolean gps;
    public final boolean networkLocation;

    public DeviceFeatures(boolean nfc, boolean bluetooth, boolean accelerometer, boolean barometer, boolean compass, boolean gyroscope, boolean camera, boolean flash, boolean frontCamera, boolean gps, boolean networkLocation) {
        this.nfc = nfc;
        this.bluetooth = bluetooth;
        this.accelerometer = accelerometer;
        this.barometer = barometer;
        this.compass = compass;
        this.gyroscope = gyroscope;
        this.camera = camera;
        this.flash = flash;
        this.frontCamera = frontCamera;
        this.gps = gps;
        this.networkLocation = networkLocation;
    }
}
