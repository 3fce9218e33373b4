// Stands in for Firebase Auth's StartTotpMfaEnrollment response: session info (zza), code interval
// (zzb), code length (zzc), completion deadline (zzd), hash algorithm (zze) and shared secret (zzf).
package com.google.android.gms.internal.firebase_auth_api;

public final class zzahn extends zzahh {
    private final String sessionInfo;
    private final int codeIntervalSeconds;
    private final int codeLength;
    private final long deadline;
    private final String hashAlgorithm;
    private final String sharedSecret;

    public zzahn(String sessionInfo, int codeIntervalSeconds, int codeLength, long deadline, String hashAlgorithm, String sharedSecret) {
        this.sessionInfo = sessionInfo;
        this.codeIntervalSeconds = codeIntervalSeconds;
        this.codeLength = codeLength;
        this.deadline = deadline;
        this.hashAlgorithm = hashAlgorithm;
        this.sharedSecret = sharedSecret;
    }

    public String zza() { return sessionInfo; }

    public int zzb() { return codeIntervalSeconds; }

    public int zzc() { return codeLength; }

    public long zzd() { return deadline; }

    public String zze() { return hashAlgorithm; }

    public String zzf() { return sharedSecret; }
}
