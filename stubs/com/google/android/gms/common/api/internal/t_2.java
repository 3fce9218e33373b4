// Stands in for Play services' RemoteCall: runs a call on a connected client, completing the source.
package com.google.android.gms.common.api.internal;

public interface t_2 {
    void accept(Object client, Object source);
}
