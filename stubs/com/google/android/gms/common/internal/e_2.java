// Stands in for Play services' BaseGmsClient: its failed-connection callbacks (zzc) and the remote-service request.
package com.google.android.gms.common.internal;

import java.util.Collections;
import java.util.Set;

public class e_2 {
    public Object failedListener;
    public int serviceRequests;

    public static Object zzc(e_2 client) {
        return client.failedListener;
    }

    public Set<Object> getScopes() {
        return Collections.emptySet();
    }

    /**
     * Only counts calls; BaseGmsClient sends the service request to Play services.
     */
    public void getRemoteService(Object accountAccessor, Set<Object> scopes) {
        serviceRequests++;
    }
}
