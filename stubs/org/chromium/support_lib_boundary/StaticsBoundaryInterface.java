// Stands in for Chromium's support-library boundary: the WebView statics.
package org.chromium.support_lib_boundary;

public interface StaticsBoundaryInterface {
}
