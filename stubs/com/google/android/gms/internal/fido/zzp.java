// Stands in for Play services' FIDO client: the connected service.
package com.google.android.gms.internal.fido;

public class zzp {
    public final zzs service;

    public zzp(zzs service) {
        this.service = service;
    }
}
