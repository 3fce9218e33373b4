// Stand-in for a Google Play services auth class (zzal): only its no-argument constructor is used.
package com.google.android.gms.internal.auth;

public final class zzal {
}
