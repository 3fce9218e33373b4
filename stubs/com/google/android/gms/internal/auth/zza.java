// Stand-in for Google Play services' base binder proxy (zza): it holds the remote binder.
package com.google.android.gms.internal.auth;

import android.os.IBinder;
import android.os.IInterface;

public class zza implements IInterface {
    private final IBinder remote;

    public zza(IBinder remote, String descriptor) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
