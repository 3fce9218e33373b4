/*
 * Gathers device features and screen geometry into a DeviceInfo, encodes the app icon as Base64
 * PNG text, wires a RuntimeComponent graph of factories and providers around the held context, and
 * matches package signatures against KnownSignatures. getInstance lazily creates one shared
 * instance holding the application context and, on that first creation, also seeds
 * TrustedCertificates.context. collect, buildComponent and encodeAppIcon all read the context
 * field, so it must be set before they run. The two static helpers need no instance:
 * isSignedByKnownCertificate picks which known signatures apply and delegates the comparison to
 * findSignature.
 */
package gms.security;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import app.evtarix.am.R;
import app.firebase.bridge.FirebaseComponents;
import app.info.InfoSource;
import app.notification.NotificationPayload;
import checks.Ensure;
import components.ComponentFactory;
import config.ConfigFactory;
import defaults.DefaultComponents;
import device.DeviceFeatures;
import device.DeviceInfo;
import device.DisplayInfo;
import factories.TripleFactory;
import inject.Providers;
import inject.ValueFactory;
import provider.ValueProvider;
import runtime.CompositeFactory;
import runtime.ExecutorFactory;
import runtime.RuntimeComponent;
import store.StoreSettings;
import upload.UploaderFactory;
import wiring.InitializerFactory;
import wiring.KeyedFactory;

import com.google.firebase.messaging.w_2;

import java.io.ByteArrayOutputStream;

public final class DeviceInfoProvider implements InfoSource {
    /**
     * Shared instance, null until the first getInstance call assigns it under the
     * DeviceInfoProvider class lock.
     */
    public static DeviceInfoProvider instance;
    public Context context;

    @Override
    public Object collect() {
        // Each capability is a platform feature-string lookup, so an absent feature simply reads
        // as false rather than failing.
        PackageManager packageManager = this.context.getPackageManager();
        boolean hasNfc = packageManager.hasSystemFeature("android.hardware.nfc");
        boolean hasBluetooth = packageManager.hasSystemFeature("android.hardware.bluetooth");
        boolean hasAccelerometer = packageManager.hasSystemFeature("android.hardware.sensor.accelerometer");
        boolean hasBarometer = packageManager.hasSystemFeature("android.hardware.sensor.barometer");
        boolean hasCompass = packageManager.hasSystemFeature("android.hardware.sensor.compass");
        boolean hasGyroscope = packageManager.hasSystemFeature("android.hardware.sensor.gyroscope");
        boolean hasCamera = packageManager.hasSystemFeature("android.hardware.camera");
        boolean hasFrontCamera = packageManager.hasSystemFeature("android.hardware.camera.front");
        boolean hasFlash = packageManager.hasSystemFeature("android.hardware.camera.flash");
        boolean hasGps = packageManager.hasSystemFeature("android.hardware.location.gps");
        boolean hasNetworkLocation = packageManager.hasSystemFeature("android.hardware.location.network");
        DeviceFeatures features = new DeviceFeatures(hasNfc, hasBluetooth, hasAccelerometer, hasBarometer, hasCompass, hasGyroscope, hasCamera, hasFlash, hasFrontCamera, hasGps, hasNetworkLocation);
        DisplayMetrics metrics = new DisplayMetrics();
        Point realSize = new Point();
        Object windowService = this.context.getSystemService(Context.WINDOW_SERVICE);
        Display display = ((WindowManager)windowService).getDefaultDisplay();
        // getMetrics describes the app's window area while getRealSize describes the whole display
        // without subtracting system decorations, so the dp sizes and the pixel sizes below come
        // from different areas.
        display.getMetrics(metrics);
        display.getRealSize(realSize);
        int densityDpi = metrics.densityDpi;
        // Pixels are converted to dp and truncated toward zero, e.g. 1080 px at density 2.625
        // gives 411.4, stored as 411.
        int widthDp = (int)((float)metrics.widthPixels / metrics.density);
        int heightDp = (int)((float)metrics.heightPixels / metrics.density);
        int widthPixels = realSize.x;
        int heightPixels = realSize.y;
        double widthRatio = Math.pow((double)widthPixels / (double)widthDp, 2.0);
        double heightRatio = Math.pow((double)heightPixels / (double)heightDp, 2.0);
        // This is the diagonal of the per-axis pixel-to-dp ratios: with a real size of 1080x2340
        // and 411x845 dp, (2.63)^2 + (2.77)^2 is about 14.57, so scale is about 3.82.
        double scale = Math.sqrt(widthRatio + heightRatio);
        // The three descriptive strings come from the app's own string resources, not from
        // measurement.
        String deviceType = this.context.getResources().getString(R.string.cyrarix_device_type);
        String screenSize = this.context.getResources().getString(R.string.cyrarix_screen_size);
        String screenDensity = this.context.getResources().getString(R.string.cyrarix_screen_density);
        DisplayInfo displayInfo = new DisplayInfo(densityDpi, widthDp, heightDp, widthPixels, heightPixels, deviceType, screenSize, screenDensity, scale);
        DeviceInfo info = new DeviceInfo();
        info.features = features;
        info.display = displayInfo;
        return info;
    }

    public RuntimeComponent buildComponent() {
        Context context = this.context;
        // Without a context the graph cannot be built, so the else branch throws before any
        // provider is created.
        if(context != null) {
            RuntimeComponent component = new RuntimeComponent();
            component.executorProvider = Providers.cached(ExecutorFactory.instance);
            ValueFactory contextFactory = new ValueFactory(context);
            component.contextFactory = contextFactory;
            FirebaseComponents components = DefaultComponents.components;
            ComponentFactory componentFactory = DefaultComponents.factory;
            // The registry provider, store setup factory, scheduler and uploader all receive this
            // same contextFactory, so every part of the graph sees one context.
            TripleFactory creationFactory = new TripleFactory(contextFactory, components, componentFactory, 0);
            component.registryProvider = Providers.cached(new KeyedFactory(21, contextFactory, creationFactory));
            ValueFactory storeContextFactory = component.contextFactory;
            ComponentFactory storeFactory = StoreSettings.factory;
            FirebaseComponents storeComponents = StoreSettings.components;
            // This is assigned to the component first because the composite store provider below
            // reads it back from that field.
            component.storeSetupFactory = new TripleFactory(storeContextFactory, storeFactory, storeComponents, 1);
            ValueProvider payloadProvider = Providers.cached(new NotificationPayload(storeContextFactory, 15));
            ComponentFactory extraFactory = StoreSettings.extraFactory;
            TripleFactory storeSetupFactory = component.storeSetupFactory;
            // storeProvider must exist before the scheduler, uploader and initializer factories,
            // which all take it, several of them in more than one role.
            ValueProvider storeProvider = Providers.cached(new CompositeFactory(components, componentFactory, extraFactory, storeSetupFactory, payloadProvider, 2));
            component.storeProvider = storeProvider;
            ConfigFactory configFactory = new ConfigFactory(components, 13);
            ValueFactory schedulerContextFactory = component.contextFactory;
            w_2 scheduler = new w_2(schedulerContextFactory, storeProvider, configFactory, componentFactory);
            ValueProvider executorProvider = component.executorProvider;
            ValueProvider registryProvider = component.registryProvider;
            CompositeFactory schedulerFactory = new CompositeFactory(executorProvider, registryProvider, scheduler, storeProvider, storeProvider, 1);
            // The uploader and initializer factories are filled field by field; the same
            // storeProvider is assigned to store, storeGuard and storeMetrics.
            UploaderFactory uploaderFactory = new UploaderFactory();
            uploaderFactory.context = schedulerContextFactory;
            uploaderFactory.registry = registryProvider;
            uploaderFactory.store = storeProvider;
            uploaderFactory.scheduler = scheduler;
            uploaderFactory.executor = executorProvider;
            uploaderFactory.storeGuard = storeProvider;
            uploaderFactory.components = components;
            uploaderFactory.factory = componentFactory;
            uploaderFactory.storeMetrics = storeProvider;
            InitializerFactory initializerFactory = new InitializerFactory();
            initializerFactory.executor = executorProvider;
            initializerFactory.store = storeProvider;
            initializerFactory.scheduler = scheduler;
            initializerFactory.storeGuard = storeProvider;
            component.runtimeProvider = Providers.cached(new CompositeFactory(components, componentFactory, schedulerFactory, uploaderFactory, initializerFactory, 0));
            return component;
        } else {
            // The message is the canonical name of Context followed by " must be set", giving
            // "android.content.Context must be set".
            StringBuilder message = new StringBuilder();
            Class<Context> contextClass = Context.class;
            String className = contextClass.getCanonicalName();
            message.append(className);
            message.append(" must be set");
            String text = message.toString();
            IllegalStateException exception = new IllegalStateException(text);
            throw exception;
        }
    }

    public String encodeAppIcon() {
        Context context = this.context;
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int icon = applicationInfo.icon;
        // An icon id of 0 means the application declares no icon, so there is nothing to encode.
        if(icon == 0) {
            return null;
        } else {
            Drawable drawable = context.getResources().getDrawable(icon);
            if(drawable == null) {
                return null;
            } else {
                Bitmap bitmap;
                // A BitmapDrawable already holds pixels and is used directly; any other drawable
                // is rendered into a new bitmap.
                if(drawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable)drawable).getBitmap();
                } else {
                    // The new ARGB_8888 bitmap takes the drawable's intrinsic size, so both
                    // dimensions must be positive or createBitmap throws IllegalArgumentException.
                    bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    int width = canvas.getWidth();
                    int height = canvas.getHeight();
                    drawable.setBounds(0, 0, width, height);
                    drawable.draw(canvas);
                }

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(format, 100, stream);
                byte[] bytes = stream.toByteArray();
                // Base64.DEFAULT inserts line breaks into the output.
                return Base64.encodeToString(bytes, Base64.DEFAULT);
            }
        }
    }

    public static DeviceInfoProvider getInstance(Context context) {
        Ensure.notNull(context);
        // The class lock makes the null check and the creation atomic, so concurrent first calls
        // create one instance; locks are taken DeviceInfoProvider.class first, then
        // TrustedCertificates.class.
        synchronized(DeviceInfoProvider.class) {
            if(instance == null) {
                SizedSignature primary = TrustedCertificates.primary;
                synchronized(TrustedCertificates.class) {
                    // Only the first initializer stores its application context; a later call that
                    // finds it set leaves it untouched and logs a warning.
                    if(TrustedCertificates.context == null) {
                        TrustedCertificates.context = context.getApplicationContext();
                    } else {
                        Log.w("GoogleCertificates", "GoogleCertificates has been initialized already");
                    }
                }
                // Mode 0 makes the instance keep the application context instead of the caller's
                // context.
                instance = new DeviceInfoProvider(context, 0);
            }
        }

        return instance;
    }

    public DeviceInfoProvider(Context context) {
        this.context = context;
    }

    // Mode 1 keeps the given context, any other mode stores its application context.
    public DeviceInfoProvider(Context context, int mode) {
        if(mode != 1) {
            this.context = context.getApplicationContext();
            return;
        }
        this.context = context;
    }

    /**
     * This leaves context null; buildComponent then throws IllegalStateException, and collect or
     * encodeAppIcon would dereference null.
     */
    public DeviceInfoProvider() {}

    /**
     * Returns the first candidate, in argument order, that equals the package's only signature; it
     * returns null when signatures are absent, when there is not exactly one, or when nothing
     * matches.
     */
    public static final SignatureData findSignature(PackageInfo packageInfo, SignatureData... candidates) {
        Signature[] signatures = packageInfo.signatures;
        if(signatures != null) {
            // Any count other than one, including zero, returns null after logging the same
            // warning.
            if(signatures.length != 1) {
                Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
                return null;
            }
            PackageSignature packageSignature = new PackageSignature(packageInfo.signatures[0].toByteArray());
            for(int i = 0; i < candidates.length; i++) {
                if(candidates[i].equals(packageSignature)) {
                    return candidates[i];
                }
            }
        }
        return null;
    }

    /**
     * Returns true when the package's signature matches a known one; with checkAll false only the
     * first known signature, the primary, is tried.
     */
    public static final boolean isSignedByKnownCertificate(PackageInfo packageInfo, boolean checkAll) {
        PackageInfo checkedInfo;
        if(checkAll) {
            if(packageInfo == null) {
                checkedInfo = null;
            } else {
                // For these two package names checkAll stays true only when an applicationInfo
                // with either flag bit set is present, e.g. flags 0x80 keeps the full check while
                // flags 0 narrows it to the primary signature; other names keep checkAll true.
                if("com.android.vending".equals(packageInfo.packageName) || "com.google.android.gms".equals(packageInfo.packageName)) {
                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                    // 0x81 is FLAG_SYSTEM | FLAG_UPDATED_SYSTEM_APP
                    if(applicationInfo == null || (applicationInfo.flags & 0x81) == 0) {
                        checkAll = false;
                    } else {
                        checkAll = true;
                    }
                }
                checkedInfo = packageInfo;
            }
        } else {
            checkedInfo = packageInfo;
        }

        // A null package or one without signatures returns false without consulting the known
        // list.
        if(packageInfo != null && checkedInfo.signatures != null) {
            SignatureData[] known = KnownSignatures.knownSignatures;
            if((checkAll ? findSignature(checkedInfo, known) : findSignature(checkedInfo, known[0])) != null) {
                return true;
            }
        }

        return false;
    }
}
