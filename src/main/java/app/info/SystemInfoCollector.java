/*
 * Gathers a snapshot of the host app or of the platform's cryptography, depending on a mode set at
 * construction. Mode 0 queries the PackageManager several times with different flags and returns a
 * PackageSummary, or null if the package is not found. Mode 1 fills a fresh CryptoReport with
 * default and supported TLS settings, every cipher algorithm name, and provider services matching
 * AES and EC. That report is kept in payload, which otherwise holds the FirebaseComponents given
 * to the constructor.
 */
package app.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.firebase.bridge.FirebaseComponents;

import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;

import app.report.CryptoReport;
import app.report.PackageSummary;
import app.report.TlsParameters;

public final class SystemInfoCollector implements InfoSource {

    /**
     * Holds FirebaseComponents in mode 0; in mode 1 each collect call replaces it with a new
     * CryptoReport.
     */
    public Object payload;

    public int mode;

    public final Context context;

    public SystemInfoCollector(Context context, int mode) {
        this.mode = mode;
        this.context = context;
        // Every mode other than 1 behaves as mode 0.
        if (mode != 1) {
            this.mode = 0;
            this.payload = new FirebaseComponents(9);
        }
    }

    /**
     * Maps each provider's "name/info/version" string to a sorted list of "type/algorithm/class"
     * entries whose algorithm contains the search term, ignoring case; providers without a match
     * are left out, and LinkedHashMap keeps the order returned by Security.getProviders.
     */
    public static LinkedHashMap findProviderServices(String searchTerm) {
        LinkedHashMap providerMap = new LinkedHashMap();
        for (Provider provider : Security.getProviders()) {
            // %f prints the version with six decimals, so version 1.0 appears as "1.000000".
            String providerSignature = String.format(Locale.US, "%s/%s/%f", provider.getName(), provider.getInfo(), provider.getVersion());
            Set<Provider.Service> services = provider.getServices();
            List serviceInfo = new ArrayList();
            for (Provider.Service service : services) {
                // A plain substring test, so "EC" matches both "ECDSA" and "SHA256withECDSA".
                if (service.getAlgorithm().toLowerCase().contains(searchTerm.toLowerCase())) {
                    serviceInfo.add(String.format(Locale.US, "%s/%s/%s", service.getType(), service.getAlgorithm(), service.getClassName()));
                }
            }
            if (!serviceInfo.isEmpty()) {
                Collections.sort(serviceInfo);
                providerMap.put(providerSignature, serviceInfo);
            }
        }
        return providerMap;
    }


    public SystemInfoCollector(Context context, FirebaseComponents firebaseComponents) {
        this.mode = 0;
        this.context = context;
        this.payload = firebaseComponents;
    }

    /**
     * Returns null instead of throwing when the package manager cannot find this app's own
     * package.
     */
    public final PackageInfo getPackageInfo(int flags) {
        try {
            return this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException unused) {
            return null;
        }
    }

    /**
     * Null input gives an empty list. Names under the com.cyrarix.sdk prefix are dropped. The
     * returned list cannot be modified.
     */
    public final List filterPackageNames(PackageItemInfo[] items) {
        if (items == null) {
            return Collections.emptyList();
        }
        List<String> filteredClasses = new LinkedList();
        for (PackageItemInfo item : items) {
            ((FirebaseComponents) payload).getClass();
            if (!item.name.startsWith("com.cyrarix.sdk")) {
                filteredClasses.add(item.name);
            }
        }
        return Collections.unmodifiableList(filteredClasses);
    }

    @Override // app.info.InfoSource
    public final Object collect() {
        // Mode 0 returns a PackageSummary or null; any other mode returns the CryptoReport it just
        // built.
        switch (this.mode) {
            case 0:
                PackageInfo packageInfo = getPackageInfo(0);
                PackageSummary pkgSummary = null;
                // On P and above the version code is read as a long, and on N and below the min
                // SDK is reported as Build.UNKNOWN because the field is not read there.
                if (packageInfo != null) {
                    // Arguments are evaluated left to right, so the fields before the first
                    // reassignment of packageInfo still read the flag-0 lookup. Each later lookup
                    // that returns null, and a package that requests no permission, give an empty
                    // list.
                    pkgSummary = new PackageSummary(this.context.getPackageName(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode, packageInfo.versionName, Build.VERSION.SDK_INT <= Build.VERSION_CODES.N ? Build.UNKNOWN : String.valueOf(packageInfo.applicationInfo.minSdkVersion), packageInfo.applicationInfo.targetSdkVersion, (packageInfo = getPackageInfo(PackageManager.GET_ACTIVITIES)) != null ? filterPackageNames(packageInfo.activities) : Collections.emptyList(), (packageInfo = getPackageInfo(PackageManager.GET_SERVICES)) != null ? filterPackageNames(packageInfo.services) : Collections.emptyList(), (packageInfo = getPackageInfo(PackageManager.GET_PERMISSIONS)) != null && packageInfo.requestedPermissions != null ? Arrays.asList(packageInfo.requestedPermissions) : Collections.emptyList());
                }
                return pkgSummary;
            default:
                // A new report on each call, so an earlier report held in payload is dropped
                // rather than added to.
                this.payload = new CryptoReport();
                // Any failure during TLS setup is printed, and the report is left without TLS
                // parameters while the cipher and provider steps still run.
                try {
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    // Null key and trust managers make the context use the platform defaults, so
                    // the parameters reflect the device's default TLS setup.
                    sslContext.init(null, null, new SecureRandom());
                    SSLParameters params = sslContext.getDefaultSSLParameters();
                    String[] defaultProtocols = params.getProtocols();
                    String[] defaultCipherSuites = params.getCipherSuites();
                    SSLParameters supportedParams = sslContext.getSupportedSSLParameters();
                    ((CryptoReport) payload).setTlsParameters(new TlsParameters(
                        defaultProtocols.clone(),
                        defaultCipherSuites.clone(),
                        supportedParams.getProtocols().clone(),
                        supportedParams.getCipherSuites().clone()
                    ));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                List<String> supportedCiphers = new ArrayList<>();
                // getAlgorithms matches the service name without regard to case and returns the
                // names of every installed Cipher algorithm.
                for (String cipherSuite : Security.getAlgorithms("cipher")) {
                    supportedCiphers.add(cipherSuite);
                }
                ((CryptoReport) payload).setCipherAlgorithms(supportedCiphers);

                // Both searches rescan every installed provider independently, so a service whose
                // algorithm contains both terms appears in both maps.
                LinkedHashMap aesDetails = findProviderServices("AES");
                LinkedHashMap ecDetails = findProviderServices("EC");


                ((CryptoReport) payload).setAesServices(aesDetails);
                ((CryptoReport) payload).setEcServices(ecDetails);
                return (CryptoReport) payload;
        }
    }
}
