/*
 * Describes the device and app for the session start request, and Jackson serializes each field
 * under the JSON name in its annotation. The constructor fills the caller-supplied fields and
 * fixes the OS name, platform and SDK version to Android constants.
 */
package session;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class DeviceInfo {
    @JsonProperty("deviceKey")
    public final String deviceKey;
    @JsonProperty("deviceName")
    public final String deviceName;
    @JsonProperty("deviceType")
    public final String deviceType;
    @JsonProperty("modelName")
    public final String modelName;
    @JsonProperty("modelNumber")
    public final String modelNumber;
    /**
     * Serialized as "OSName", with an uppercase prefix, unlike the other keys.
     */
    @JsonProperty("OSName")
    public final String osName;
    @JsonProperty("OSVersion")
    public final String osVersion;
    @JsonProperty("platform")
    public final String platform;
    @JsonProperty("appVersion")
    public final String appVersion;
    @JsonProperty("buildNumber")
    public final String buildNumber;

    @JsonProperty("bundleId")
    public final String bundleId;

    @JsonProperty("icon")
    public final String icon;

    @JsonProperty("appName")
    public final String appName;

    @JsonProperty("sdkVersion")
    public final String sdkVersion;

    @JsonProperty("compressionDictHash")
    public final String compressionDictHash;

    /**
     * Serialized as "isRealDevice"; it is boxed from the constructor's primitive, so it is never
     * null here.
     */
    @JsonProperty("isRealDevice")
    public final Boolean realDevice;

    /**
     * The parameter order differs from the field order, and appBuild and iconName fill buildNumber
     * and icon, so callers must pass arguments by position with care.
     */
    public DeviceInfo(
            String modelName,
            String modelNumber,
            String osVersion,
            String deviceName,
            String deviceKey,
            String deviceType,
            String appName,
            String appVersion,
            String appBuild,
            String bundleId,
            String iconName,
            boolean realDevice
    ) {
        this.deviceKey = deviceKey;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.modelName = modelName;
        this.modelNumber = modelNumber;
        this.osName = "Android";
        this.osVersion = osVersion;
        this.platform = "android";
        this.appVersion = appVersion;
        this.buildNumber = appBuild;
        this.bundleId = bundleId;
        this.icon = iconName;
        this.appName = appName;
        this.sdkVersion = "1.5.0";
        // Always null when built by this constructor.
        this.compressionDictHash = null;
        this.realDevice = realDevice;
    }
}
