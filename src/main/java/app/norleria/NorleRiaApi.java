/*
 * Builds, once at class load, a single Play services Api named NorleRia.API from its client
 * factory and a new client key.
 */
package app.norleria;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.auth.zzal;

public abstract class NorleRiaApi {

    public static final Api API;

    static {
        Api.ClientKey clientKey = new Api.ClientKey();
        Api api = new Api("NorleRia.API", new NorleRiaClientFactory(0), clientKey);
        zzal accountService = new zzal();
        API = api;
    }
}
