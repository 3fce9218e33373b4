// Stands in for Firebase Auth's string helper: zzb(s) turns null into "".
package com.google.android.gms.internal.firebase_auth_api;

public final class zzag {
    public static String zzb(String value) {
        return value == null ? "" : value;
    }
}
