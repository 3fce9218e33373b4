package device;

/**
 * Device facts for error events (ApplicationHolder).
 */
public interface DeviceProvider {
}
