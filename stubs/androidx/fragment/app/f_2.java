// Stands in for androidx.fragment's animation effect (shrunk): its info points at its operation.
package androidx.fragment.app;

public class f_2 {
    public static class Info {
        public final D0_2 a;

        public Info(D0_2 operation) {
            a = operation;
        }
    }

    public final Info c;

    public f_2(D0_2 operation) {
        c = new Info(operation);
        operation.effects.add(this);
    }
}
