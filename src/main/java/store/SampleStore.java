package store;

import app.version.VersionExtractor;

/**
 * Kind 25 reports the target SDK, 26 the minimum SDK, 27 the form factor, any other the installer.
 */
public final class SampleStore implements VersionExtractor {
    public final int kind;

    public SampleStore(int kind) {
        this.kind = kind;
    }
}
