// Stand-in for TikTok OpenSDK's AuthMethod.
package ga;

public enum a_2 {
    TikTokApp
}
