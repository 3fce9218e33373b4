// Stands in for Chromium's support-library boundary: the WebView APK's provider factory.
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

public interface WebViewProviderFactoryBoundaryInterface {
    InvocationHandler getStatics();

    InvocationHandler getWebkitToCompatConverter();

    String[] getSupportedFeatures();
}
