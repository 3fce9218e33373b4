package device;

/** What DeviceInfoProvider collects: features and display. */
public final class DeviceInfo {
    public DeviceFeatures features;
    public DisplayInfo display;
}
