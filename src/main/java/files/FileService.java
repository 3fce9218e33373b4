/*
 * A Monitor that reports the fixed name "files"; the context passed in is kept in a public final
 * field.
 */
package files;

import android.content.Context;

import cyrarix.core.Monitor;

/** Monitor "files", built from the registry's context. */
public final class FileService extends Monitor {
    public final Context appContext;

    public FileService(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public String getName() {
        return "files";
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
