// Stands in for Play services' internal base handler: a Handler on a given Looper.
package com.google.android.gms.internal.base;

import android.os.Handler;
import android.os.Looper;

public class zau extends Handler {
    public zau(Looper looper) {
        super(looper);
    }
}
