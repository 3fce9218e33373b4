// Stands in for Play services' auth-manager service interface, reached through its binder.
package com.google.android.gms.internal.auth;

import android.os.Bundle;
import android.os.IBinder;

public interface zze extends android.os.IInterface {
    String DESCRIPTOR = "com.google.android.auth.IAuthManagerService";

    Bundle zzd(String accountName, Bundle options);

    /** A token request for an account and scope, answered as zzd answers the account's name. */
    default Bundle zze(android.accounts.Account account, String scope, Bundle options) {
        Bundle request = new Bundle(options);
        request.putString("scope", scope);
        return zzd(account.name, request);
    }

    /** The service behind a binder that lives in this process. */
    static zze zzb(IBinder binder) {
        // A remote binder gives null here; Play services wraps it in a proxy.
        return (zze) binder.queryLocalInterface(DESCRIPTOR);
    }
}
