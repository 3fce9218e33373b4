// Stands in for androidx.fragment's transition effect (shrunk): o tells whether the transaction is a pop.
package androidx.fragment.app;

public class n_2 {
    public final boolean o;

    public n_2(boolean isPop) {
        o = isPop;
    }
}
