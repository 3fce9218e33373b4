// Stands in for Play services' PendingIntent flag holder: zza is FLAG_IMMUTABLE.
package com.google.android.gms.internal.common;

import android.app.PendingIntent;

public final class zzd {
    public static final int zza = PendingIntent.FLAG_IMMUTABLE;
}
