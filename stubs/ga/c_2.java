// Stand-in for TikTok OpenSDK's AuthResponse: a = auth code ("" when none), b = state,
// c = granted permissions, d = error code, e = error message.
package ga;

public final class c_2 {
    public final String a;
    public final String b;
    public final String c;
    public final String d;
    public final String e;

    public c_2(String authCode, String state, String grantedPermissions, String errorCode, String errorMsg) {
        this.a = authCode;
        this.b = state;
        this.c = grantedPermissions;
        this.d = errorCode;
        this.e = errorMsg;
    }
}
