/*
 * A Play services client builder carrying one integer kind, fixed at construction.
 */
package app.norleria;

import com.google.android.gms.common.api.Api;

/**
 * The client builder of the NorleRia API; kind picks the client it builds.
 */
public final class NorleRiaClientFactory extends Api.AbstractClientBuilder {
    public final int kind;

    public NorleRiaClientFactory(int kind) {
        this.kind = kind;
    }
}
