/*
 * Assembles a SentryEvent for one throwable. It first reads a debug uuid from a bundled asset,
 * then fills device, os and app maps nested in one contexts map. It hands these, with the
 * throwable's cause chain and a DebugMeta, to the SentryEvent constructor. The sdkConfig field
 * must be assigned before createEvent runs, and the kernel version is cached on the
 * ApplicationHolder across calls.
 */
package sentry.event;

import app.prefs.ClientContext;

import format.ThreadLocalDateFormat;
import device.ApplicationHolder;
import device.DeviceProvider;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import cyrarix.core.CyraRixSdk;

import com.cyrarix.sdk.response.ErrorLogger;

import com.google.firebase.messaging.w_2;

import config.SdkState;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import app.holder.TaggedHolder;

/**
 * Builds a SentryEvent for a throwable, with device, os and app contexts. Most probes log their own
 * failure and leave their value null, so one failed probe does not lose the event.
 */
public final class DefaultEventFactory implements EventFactory {

    /**
     * Static, so every factory shares it; get() yields the DateFormat that formats each event's
     * timestamp.
     */
    public static final ThreadLocalDateFormat dateFormat = new ThreadLocalDateFormat(5);
    /**
     * Must be set before createEvent is called: its host, apiToken and sdk are dereferenced
     * without a null check, and sdk is cast to the SDK core type.
     */
    public ClientContext sdkConfig;
    public final Context appContext;
    /**
     * Holds the ApplicationHolder passed to the constructor; createEvent casts it back, which
     * succeeds because the constructor accepts only that type.
     */
    public final DeviceProvider deviceProvider;

    public DefaultEventFactory(Context appContext, ApplicationHolder applicationHolder) {
        this.appContext = appContext;
        this.deviceProvider = applicationHolder;
    }

    /**
     * Returns a new event with a random id, the throwable's message (null if it has none), a
     * timestamp, the given level, the contexts and the cause chain; exception must be non-null
     * because getMessage is called on it.
     */
    @Override // sentry.event.EventFactory
    public final SentryEvent createEvent(String level, Throwable exception) {
        // Stays empty if the asset is missing or unreadable, because the IOException below is
        // swallowed; if the asset loads but lacks the key, getProperty returns null instead.
        String proguardUuid = "";
        try {
            Properties properties = new Properties();
            // try-with-resources closes the asset stream even when load throws.
            try (InputStream asset = this.appContext.getResources().getAssets().open("sentry-debug-meta.properties")) {
                properties.load(asset);
            }
            proguardUuid = properties.getProperty("io.sentry.ProguardUuids");
        } catch (IOException e) {
        } catch (Throwable th) {
            // Anything other than an IOException propagates out of createEvent.
            throw th;
        }
        DebugImage debugImage = new DebugImage();
        debugImage.type = "proguard";
        debugImage.uuid = proguardUuid;
        DebugMeta debugMeta = new DebugMeta(debugImage);
        // A random UUID with its four hyphens removed, leaving 32 hex digits.
        String eventId = UUID.randomUUID().toString().replace("-", "");
        String message = exception.getMessage();
        String timestamp = ((DateFormat) dateFormat.get()).format(new Date());
        // The three inner maps are registered first and filled afterwards; since contexts holds
        // references, the later puts still show up in the event.
        HashMap<String, Map<String, Object>> contexts = new HashMap<>();
        HashMap<String, Object> device = new HashMap<>();
        HashMap<String, Object> os = new HashMap<>();
        HashMap<String, Object> app = new HashMap<>();
        contexts.put("os", os);
        contexts.put("device", device);
        contexts.put("app", app);
        device.put("manufacturer", Build.MANUFACTURER);
        device.put("brand", Build.BRAND);
        String modelCode = Build.MODEL;
        device.put("model", modelCode);
        String family = null;
        try {
            // First space-separated word of the model, so "Pixel 7 Pro" gives "Pixel"; a null
            // model would throw here and leave family null.
            family = modelCode.split(" ")[0];
        } catch (Exception e) {
            ErrorLogger.error("com.cyrarix.sdk.j.d", "Error getting device family.", e);
        }
        device.put("family", family);
        device.put("model_id", Build.ID);
        Context context = this.appContext;
        Float batteryLevel = null;
        try {
            // Registering a null receiver for the sticky battery broadcast just returns the last
            // one posted, or null if none was.
            Intent batteryStatus = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            if (batteryStatus != null) {
                int rawLevel = batteryStatus.getIntExtra("level", -1);
                int scale = batteryStatus.getIntExtra("scale", -1);
                if (rawLevel != -1 && scale != -1) {
                    // A zero scale is sent to the catch below, so it is logged and battery_level
                    // stays null.
                    if (scale == 0) {
                        throw new ArithmeticException("/ by zero");
                    }
                    // Example: level 45 with scale 100 gives 45.0; the two clamps keep the result
                    // within 0 to 100, so level 150 gives 100.0.
                    float percentage = (rawLevel / ((float) scale)) * 100.0F;
                    if (percentage > 100.0F) {
                        percentage = 100.0F;
                    }
                    batteryLevel = Float.valueOf(percentage < 0.0F ? 0.0F : percentage);
                }
            }
        } catch (Exception e) {
            ErrorLogger.error("com.cyrarix.sdk.j.d", "Error getting device battery level.", e);
        }
        device.put("battery_level", batteryLevel);
        String orientation = null;
        try {
            int orientationValue = context.getResources().getConfiguration().orientation;
            // Only portrait and landscape get names; any other configuration value, such as
            // undefined, leaves orientation null.
            orientation = orientationValue != Configuration.ORIENTATION_PORTRAIT ? orientationValue != Configuration.ORIENTATION_LANDSCAPE ? null : "landscape" : "portrait";
        } catch (Exception e) {
            ErrorLogger.error("com.cyrarix.sdk.j.d", "Error getting device orientation.", e);
        }
        device.put("orientation", orientation);
        device.put("simulator", ((ApplicationHolder) this.deviceProvider).isEmulator());
        // SUPPORTED_ABIS lists ABIs in order of preference, so the first entry is the preferred
        // one.
        device.put("arch", Build.SUPPORTED_ABIS[0]);
        Long storageSize = null;
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            // Total bytes are block count times block size, e.g. 1,000,000 blocks of 4096 bytes
            // give 4,096,000,000.
            storageSize = Long.valueOf(stat.getBlockCountLong() * blockSize);
        } catch (Exception e) {
            ErrorLogger.error("com.cyrarix.sdk.j.d", "Error getting total internal storage amount.", e);
        }
        device.put("storage_size", storageSize);
        Long freeStorage = null;
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            // Uses available blocks, the ones usable by apps, so this can be smaller than the free
            // block count.
            freeStorage = Long.valueOf(stat.getAvailableBlocksLong() * blockSize);
        } catch (Exception e) {
            ErrorLogger.error("com.cyrarix.sdk.j.d", "Error getting unused internal storage amount.", e);
        }
        device.put("free_storage", freeStorage);
        Long externalStorageSize = null;
        try {
            // External sizes are taken only for mounted, non-emulated storage; otherwise the value
            // stays null and nothing is logged.
            if (Environment.getExternalStorageState().equals("mounted") && !Environment.isExternalStorageEmulated()) {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSizeLong();
                externalStorageSize = Long.valueOf(stat.getBlockCountLong() * blockSize);
            }
        } catch (Exception e) {
            ErrorLogger.error("com.cyrarix.sdk.j.d", "Error getting total external storage amount.", e);
        }
        device.put("external_storage_size", externalStorageSize);
        Long externalFreeStorage = null;
        try {
            if (Environment.getExternalStorageState().equals("mounted") && !Environment.isExternalStorageEmulated()) {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSizeLong();
                externalFreeStorage = Long.valueOf(stat.getAvailableBlocksLong() * blockSize);
            }
        } catch (Exception e) {
            ErrorLogger.error("com.cyrarix.sdk.j.d", "Error getting unused external storage amount.", e);
        }
        device.put("external_free_storage", externalFreeStorage);
        Boolean charging = null;
        try {
            // The battery broadcast is fetched again here rather than reused from the level probe.
            Intent batteryStatus = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            if (batteryStatus != null) {
                int plugged = batteryStatus.getIntExtra("plugged", -1);
                // Only AC and USB count as charging; any other plugged value, including -1 when
                // the extra is absent, gives false.
                charging = Boolean.valueOf(plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB);
            }
        } catch (Exception e) {
            ErrorLogger.error("com.cyrarix.sdk.j.d", "Error getting device charging state.", e);
        }
        device.put("charging", charging);
        // This lookup has no try block, so a failure here propagates out of createEvent instead of
        // leaving online null.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.appContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        device.put("online", Boolean.valueOf(activeNetworkInfo != null && activeNetworkInfo.isConnected()));
        DisplayMetrics displayMetrics = null;
        try {
            displayMetrics = context.getResources().getDisplayMetrics();
        } catch (Exception e) {
            ErrorLogger.error("com.cyrarix.sdk.j.d", "Error getting DisplayMetrics.", e);
        }
        // Without metrics, the three screen keys are left out entirely rather than set to null.
        if (displayMetrics != null) {
            // Long side first regardless of orientation, so a 1080 by 2400 portrait screen is
            // written as "2400x1080".
            device.put("screen_resolution", Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels) + "x" + Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels));
            device.put("screen_density", Float.valueOf(displayMetrics.density));
            device.put("screen_dpi", Integer.valueOf(displayMetrics.densityDpi));
        }
        ActivityManager.MemoryInfo memoryInfo = null;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
        } catch (Exception e) {
            ErrorLogger.error("com.cyrarix.sdk.j.d", "Error getting MemoryInfo.", e);
            // Cleared so that a MemoryInfo left partly filled by a failed getMemoryInfo call is
            // not reported.
            memoryInfo = null;
        }
        if (memoryInfo != null) {
            device.put("free_memory", Long.valueOf(memoryInfo.availMem));
            device.put("memory_size", Long.valueOf(memoryInfo.totalMem));
            device.put("low_memory", Boolean.valueOf(memoryInfo.lowMemory));
        }
        os.put("name", "Android");
        os.put("version", Build.VERSION.RELEASE);
        os.put("build", Build.DISPLAY);
        ApplicationHolder holder = (ApplicationHolder) this.deviceProvider;
        String kernelVersion;
        // The kernel version is read once and cached on the holder
        synchronized (holder) {
            kernelVersion = holder.kernelVersion;
            if (kernelVersion == null) {
                kernelVersion = ApplicationHolder.readKernelVersion();
                holder.kernelVersion = kernelVersion;
            }
        }
        // kernel_version is omitted rather than set to null when it could not be read.
        if (kernelVersion != null) {
            os.put("kernel_version", kernelVersion);
        }
        String tags = Build.TAGS;
        Boolean rooted = Boolean.FALSE;
        boolean hasTestKeys = false;
        // A build whose tags contain test-keys is taken as rooted without checking the file paths.
        if (tags != null && tags.contains("test-keys")) {
            hasTestKeys = true;
        }
        if (hasTestKeys) {
            rooted = Boolean.TRUE;
        } else {
            // Scanned in order; the loop stops at the first path that exists.
            String[] paths = {"/data/local/bin/su", "/data/local/su", "/data/local/xbin/su", "/sbin/su", "/su/bin", "/su/bin/su", "/system/app/SuperSU", "/system/app/SuperSU.apk", "/system/app/Superuser", "/system/app/Superuser.apk", "/system/bin/failsafe/su", "/system/bin/su", "/system/sd/xbin/su", "/system/xbin/daemonsu", "/system/xbin/su"};
            int length = paths.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                String file = paths[i];
                try {
                    if (new File(file).exists()) {
                        rooted = Boolean.TRUE;
                        break;
                    }
                } catch (Exception e) {
                    // A failing path check is logged and the scan moves on to the next path,
                    // leaving rooted unchanged.
                    ErrorLogger.error("com.cyrarix.sdk.j.d", "Exception while attempting to detect whether the device is rooted", e);
                }
                i++;
            }
        }
        os.put("rooted", rooted);
        PackageInfo packageInfo = null;
        try {
            // Flags 0 requests only basic package info; only NameNotFoundException is caught, so
            // other exceptions propagate.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.error("com.cyrarix.sdk.j.d", "Error getting package info.", e);
        }
        if (packageInfo != null) {
            app.put("app_version", packageInfo.versionName);
            app.put("app_build", Integer.valueOf(packageInfo.versionCode));
            app.put("app_identifier", packageInfo.packageName);
        }
        ClientContext clientContext = this.sdkConfig;
        String host = (String) clientContext.host;
        String apiToken = (String) clientContext.apiToken;
        // The coordinator's b holder and g() result feed the "SDK state" and "Session ID" entries
        // below.
        w_2 session = ((CyraRixSdk) clientContext.sdk).sessionCore.coordinator;
        // The holder's value is cast to SdkState; name() below throws if that value is null.
        SdkState sdkState = (SdkState) ((TaggedHolder) session.b).value;
        int sessionId = session.g();
        String appName = null;
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            int labelRes = applicationInfo.labelRes;
            // A zero labelRes means there is no string resource, so the literal label is used;
            // otherwise the resource is resolved through the context.
            if (labelRes == 0) {
                CharSequence label = applicationInfo.nonLocalizedLabel;
                if (label != null) {
                    appName = label.toString();
                }
            } else {
                appName = context.getString(labelRes);
            }
        } catch (Exception e) {
            ErrorLogger.error("com.cyrarix.sdk.j.d", "Error getting application name.", e);
        }
        // app_name is put even when null, unlike the three package keys, which are skipped when
        // packageInfo is missing.
        app.put("app_name", appName);
        app.put("SDK host", host);
        app.put("SDK version", "1.5.0");
        app.put("SDK api token", apiToken);
        app.put("SDK state", sdkState.name());
        app.put("Session ID", Integer.valueOf(sessionId));
        // ExceptionInfo expands the throwable into its whole cause chain.
        return new SentryEvent(eventId, message, timestamp, level, contexts, new ExceptionInfo(exception), debugMeta);
    }
}
