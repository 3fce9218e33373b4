// Stands in for Firebase Auth's reCAPTCHA error check: true for a failure that asks for a reCAPTCHA token.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzadg {
    public static boolean zzd(Exception exception) {
        String message = exception.getMessage();
        return message != null && message.contains("RECAPTCHA");
    }
}
