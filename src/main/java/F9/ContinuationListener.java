package F9;

/**
 * Builds an empty instance of the type it was made for.
 */
public interface ContinuationListener {
    Object createEnumSet();
}
