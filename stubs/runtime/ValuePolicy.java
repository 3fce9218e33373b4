// Stand-in for Compose runtime's structural equality SnapshotMutationPolicy.
package runtime;

public final class ValuePolicy {
    public static final ValuePolicy instance = new ValuePolicy();

    private ValuePolicy() {}
}
