// Stands in for Firebase Auth's MFA enrollment start response.
package com.google.android.gms.internal.firebase_auth_api;

public class zzahh {
}
