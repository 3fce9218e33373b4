// Stands in for Play services' connection-failed listener of an API client (r0 is onConnectionFailed).
package com.google.android.gms.common.api.internal;

import app.services.ConnectionOutcome;

public interface p_2 {
    void r0(ConnectionOutcome result);
}
