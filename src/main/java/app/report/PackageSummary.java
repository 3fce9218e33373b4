package app.report;

import java.util.List;

/**
 * What SystemInfoCollector reports about the app's package.
 */
public final class PackageSummary {
    public final String packageName;
    public final long versionCode;
    public final String versionName;
    public final String minSdk;
    public final int targetSdk;
    public final List activities;
    public final List services;
    public final List permissions;

    public PackageSummary(String packageName, long versionCode, String versionName, String minSdk, int targetSdk, List activities, List services, List permissions) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.minSdk = minSdk;
        this.targetSdk = targetSdk;
        this.activities = activities;
        this.services = services;
        this.permissions = permissions;
    }
}
