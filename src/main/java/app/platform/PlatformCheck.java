/*
 * A single query whose implementations say whether the app is a Flutter app.
 */
package app.platform;

public interface PlatformCheck {
    boolean isFlutterApp();
}
