// Stands in for Play services' FIDO service interface.
package com.google.android.gms.internal.fido;

public interface zzs {
    void zzc(Object callback, Object options);
}
