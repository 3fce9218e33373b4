/*
 * Binder proxy for NorleRiaService, built from a remote IBinder and the descriptor string passed
 * on to its base class.
 */
package app.norleria;

import android.os.IBinder;

import com.google.android.gms.internal.auth.zza;

public final class NorleRiaProxy extends zza implements NorleRiaService {
    public NorleRiaProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
