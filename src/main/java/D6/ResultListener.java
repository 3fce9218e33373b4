package D6;

import app.media.CompositeHandler;

/**
 * Asks the Dart side for a screenshot; the answer goes to the callback.
 */
public interface ResultListener {
    void takeScreenshot(CompositeHandler callback);
}
