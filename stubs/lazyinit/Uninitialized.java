// Stand-in for Kotlin's UNINITIALIZED_VALUE marker of a lazy value.
package lazyinit;

public final class Uninitialized {
    public static final Uninitialized INSTANCE = new Uninitialized();

    private Uninitialized() {}
}
