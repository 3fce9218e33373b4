package app.version;

/**
 * Picks which platform value a type-0 PlatformInfoComponent reports.
 */
public interface VersionExtractor {
}
