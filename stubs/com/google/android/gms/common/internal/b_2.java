// Stands in for an obfuscated Play services marker interface.
package com.google.android.gms.common.internal;

public interface b_2 {
}
