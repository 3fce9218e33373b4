package construct;

/**
 * Thrown when an instance of a type cannot be built.
 */
public final class ConstructionException extends RuntimeException {
    public ConstructionException(String message) {
        super(message);
    }
}
