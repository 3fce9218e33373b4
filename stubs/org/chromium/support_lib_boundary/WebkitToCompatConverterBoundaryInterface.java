// Stands in for Chromium's support-library boundary: the webkit-to-compat object converter.
package org.chromium.support_lib_boundary;

public interface WebkitToCompatConverterBoundaryInterface {
}
