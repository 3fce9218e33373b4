// Stands in for Play services' base-client connection callbacks marker.
package com.google.android.gms.common.internal;

public interface c_2 {
}
