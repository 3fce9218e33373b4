// Stands in for Firebase Auth's TotpSecret: what a TOTP enrollment start returns.
package g9;

import com.google.firebase.auth.FirebaseAuth;

public final class MfaEnrollmentResult {
    public final String sharedSecretKey;
    public final String hashAlgorithm;
    public final int codeLength;
    public final int codeIntervalSeconds;
    public final long enrollmentDeadline;
    public final String sessionInfo;
    public final FirebaseAuth auth;

    public MfaEnrollmentResult(String sharedSecretKey, String hashAlgorithm, int codeLength, int codeIntervalSeconds,
                               long enrollmentDeadline, String sessionInfo, FirebaseAuth auth) {
        this.sharedSecretKey = sharedSecretKey;
        this.hashAlgorithm = hashAlgorithm;
        this.codeLength = codeLength;
        this.codeIntervalSeconds = codeIntervalSeconds;
        this.enrollmentDeadline = enrollmentDeadline;
        this.sessionInfo = sessionInfo;
        this.auth = auth;
    }
}
