// Stands in for Play services' lifecycle fragment, under its shrunk name: b is its lifecycle state, c its saved state.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

public final class h0_2 {
    public int b;
    public Bundle c;
}
