// Stands in for androidx.lifecycle's Observer, under its shrunk name: g is onChanged.
package androidx.lifecycle;

public interface L_2 {
    void g(Object value);
}
