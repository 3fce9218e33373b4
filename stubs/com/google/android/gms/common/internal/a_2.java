// Stands in for Play services' connection-result listener of a base client.
package com.google.android.gms.common.internal;

import app.services.ConnectionOutcome;

public interface a_2 {
    void a(ConnectionOutcome result);
}
