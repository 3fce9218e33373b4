// Stands in for Firebase Auth's AuthResult: user, additional info (token) and credential.
package g9;

public final class MfaResult {
    public final Object user;
    public final Object token;
    public final Object credential;

    public MfaResult(Object user, Object token, Object credential) {
        this.user = user;
        this.token = token;
        this.credential = credential;
    }
}
