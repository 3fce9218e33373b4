// Stands in for an obfuscated Play services API result type (a Result carrying a Status).
package com.google.android.gms.common.api;

public interface s_2 {
}
