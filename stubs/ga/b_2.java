// Stand-in for TikTok OpenSDK's AuthRequest.
package ga;

public final class b_2 {
    public final String clientKey;
    public final String scope;
    public final String redirectUri;
    public final String codeVerifier;
    public final String state;
    public final String language;
    public final boolean autoAuthDisabled;

    public b_2(String clientKey, String scope, String redirectUri, String codeVerifier,
               String state, String language, boolean autoAuthDisabled) {
        this.clientKey = clientKey;
        this.scope = scope;
        this.redirectUri = redirectUri;
        this.codeVerifier = codeVerifier;
        this.state = state;
        this.language = language;
        this.autoAuthDisabled = autoAuthDisabled;
    }
}
