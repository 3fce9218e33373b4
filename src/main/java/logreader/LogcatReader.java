/*
 * Passes legacy straight through as skipTimestamps, so a legacy device starts logcat without the
 * time and epoch layouts.
 */
package logreader;

import logcatconfig.LogcatSettings;

/**
 * The logs monitor's logcat settings. A legacy device (API < 26) reads logcat's own "MM-DD" layout,
 * which is what LogcatParser expects from it; others ask for the epoch layout.
 */
public final class LogcatReader extends LogcatSettings {
    public LogcatReader(boolean legacy) {
        super(legacy);
    }
}
