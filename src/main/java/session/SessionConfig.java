package session;

import app.httpcache.CacheCallback;

/**
 * A monitor's link to its session: uploads named blobs and releases the monitor's handler.
 */
public interface SessionConfig {
    void uploadBlob(String key, byte[] data, ExceptionListener listener);

    void release(CacheCallback callback);
}
