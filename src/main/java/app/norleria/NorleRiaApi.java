package app.norleria;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.auth.zzal;

public abstract class NorleRiaApi {

    /**
     * Built once when the class loads, with a fresh client key.
     */
    public static final Api API;

    static {
        Api.ClientKey agsaClientBuilder = new Api.ClientKey();
        Api agsaNorleRiaClient = new Api("NorleRia.API", new NorleRiaClientFactory(0), agsaClientBuilder);
        zzal accountService = new zzal();
        API = agsaNorleRiaClient;
    }
}
