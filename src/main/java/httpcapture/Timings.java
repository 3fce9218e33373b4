package httpcapture;

/**
 * Phase timings of a captured exchange; HttpResponse serialises it as given.
 */
public final class Timings {
}
