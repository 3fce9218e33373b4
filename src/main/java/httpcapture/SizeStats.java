package httpcapture;

/**
 * Byte sizes of a captured request or response; HttpResponse serialises it as given.
 */
public final class SizeStats {
}
