/*
 * One object serves both paths: onResultData on success, and the inherited methods on failure.
 */
package callbacks;

import data.ScreenshotData;

/**
 * The screenshot callback: receives the screenshot that Dart sent back; the message of a failed
 * request reaches it through accept.
 */
public interface ResultCallback extends result.ResultCallback {
    void onResultData(ScreenshotData data);
}
