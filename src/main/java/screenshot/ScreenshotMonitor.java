package screenshot;

import app.media.CompositeHandler;
import app.webview.compat.CompatHandler;
import callbacks.ResultCallback;
import cyrarix.core.Monitor;
import data.ScreenshotData;
import events.ErrorEvent;

/**
 * Monitor "screenshot": on start it asks Dart for a screenshot and sends the image that comes back
 * as an event; a failed request is sent as an error event.
 */
public final class ScreenshotMonitor extends Monitor implements ResultCallback {
    public final CompatHandler compatHandler;

    public ScreenshotMonitor(CompatHandler compatHandler) {
        this.compatHandler = compatHandler;
    }

    @Override
    public String getName() {
        return "screenshot";
    }

    @Override
    public void start() {
        compatHandler.takeScreenshot(new CompositeHandler(0, this, null));
    }

    @Override
    public void stop() {
    }

    @Override
    public void onResultData(ScreenshotData data) {
        sendEvent(data);
    }

    @Override
    public void accept(Object message) {
        sendEvent(new ErrorEvent((String) message));
    }

    /** Activity results are not asked for by this monitor. */
    @Override
    public void onResult(Object value) {
    }
}
