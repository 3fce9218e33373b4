package data;

import com.cyrarix.sdk.core.message.Event;

/** A screenshot's encoded image, as the Dart side sent it. */
@Event("screenshot")
public final class ScreenshotData {
    public final byte[] bytes;

    public ScreenshotData(byte[] bytes) {
        this.bytes = bytes;
    }
}
