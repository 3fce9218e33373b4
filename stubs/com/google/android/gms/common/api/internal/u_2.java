// Stands in for an obfuscated Play services result converter: c(result) maps an API result.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.s_2;

public interface u_2 {
    Object c(s_2 result);
}
