package app.version;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Trace;

import androidx.appcompat.widget.Q1_2;

import com.google.firebase.FirebaseCommonRegistrar;

import components.Component;
import components.InstanceFactory;
import store.SampleStore;

/**
 * Type 0 builds a LibraryVersion from an extractor payload. Any other type delegates to the
 * payload component's factory.
 */
public final class PlatformInfoComponent implements InstanceFactory {
    public final String name;
    public final Object payload;
    public final int type;

    public PlatformInfoComponent(String name, int type, Object payload) {
        this.type = type;
        this.name = name;
        this.payload = payload;
    }

    @Override
    public final Object create(Q1_2 container) {
        switch (this.type) {
            case 0:
                VersionExtractor extractor = (VersionExtractor) this.payload;
                Context context = (Context) container.get(Context.class);
                String libraryName = this.name;
                int kind = ((SampleStore) extractor).kind;
                // Stays empty when a lookup finds nothing. LibraryVersion accepts "" and rejects
                // only null.
                String version = "";
                switch (kind) {
                    // Kind 25 reports the target SDK, 26 the minimum SDK, 27 the device form
                    // factor, and any other kind the installer package.
                    case 25:
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            version = String.valueOf(applicationInfo.targetSdkVersion);
                            break;
                        }
                        break;
                    case 26:
                        ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                        // The minimum SDK field exists from API 24 on.
                        if (applicationInfo2 != null && Build.VERSION.SDK_INT >= 24) {
                            version = String.valueOf(applicationInfo2.minSdkVersion);
                            break;
                        }
                        break;
                    case 27:
                        int sdkInt = Build.VERSION.SDK_INT;
                        // Checked in order tv, watch, auto, embedded. The first match wins, and no
                        // match leaves "".
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            version = "tv";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            version = "watch";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            version = "auto";
                        } else if (sdkInt >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            version = "embedded";
                        }
                        break;
                    default:
                        // Null when the package manager has no installer recorded for this
                        // package.
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (installerPackageName != null) {
                            version = FirebaseCommonRegistrar.a(installerPackageName);
                            break;
                        }
                        break;
                }
                return new LibraryVersion(libraryName, version);
            default:
                Component component = (Component) this.payload;
                try {
                    // The finally block pairs endSection with beginSection even when the factory
                    // throws.
                    Trace.beginSection(this.name);
                    return component.factory.create(container);
                } finally {
                    Trace.endSection();
                }
        }
    }
}
