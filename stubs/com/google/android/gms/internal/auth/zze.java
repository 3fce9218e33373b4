// Stands in for Play services' auth-manager service interface, reached through its binder.
package com.google.android.gms.internal.auth;

import android.os.Bundle;
import android.os.IBinder;

public interface zze extends android.os.IInterface {
    String DESCRIPTOR = "com.google.android.auth.IAuthManagerService";

    Bundle zzd(String accountName, Bundle options);

    /** The service behind a binder that lives in this process. */
    static zze zzb(IBinder binder) {
        return (zze) binder.queryLocalInterface(DESCRIPTOR);
    }
}
