// Stands in for Firebase Auth's multi-factor sign-in state: the credential to attach to results.
package g9;

public final class MfaProvider {
    public final Object credential;

    public MfaProvider(Object credential) {
        this.credential = credential;
    }
}
