package device;

import android.content.Context;
import android.os.Build;

/**
 * The application and the device facts read from it: emulator or not, and the kernel version,
 * which the caller reads once and caches here.
 */
public final class ApplicationHolder implements DeviceProvider {
    public final Context context;
    public String kernelVersion;

    public ApplicationHolder(Context context) {
        this.context = context;
    }

    public static String readKernelVersion() {
        return System.getProperty("os.version");
    }

    public boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.startsWith("sdk") || Build.MANUFACTURER.contains("Genymotion");
    }
}
