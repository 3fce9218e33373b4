// Stands in for Firebase Auth's FirebaseAuthException: an error code, its message and the credential
// that may resolve it.
package app.errors;

public class AuthException extends RuntimeException {
    public final String errorCode;
    public Object credential;

    public AuthException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
