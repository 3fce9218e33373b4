// Stand-in for Compose's no-op dispose target: nothing to release.
package cleanup;

public final class NoOpHandle {}
