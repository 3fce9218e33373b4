// Stand-in for androidx.lifecycle's ReportFragment; b is its companion, whose injection lives in D2.a_2.
package androidx.lifecycle;

public final class c0_2 {
    public static final c0_2 b = new c0_2();
}
