// Stands in for androidx.lifecycle's LiveData (shrunk names): a the data lock, f the pending value, k NOT_SET, k(v) setValue.
package androidx.lifecycle;

public class H_2 {
    public static final Object k = new Object();
    public final Object a = new Object();
    public volatile Object f = k;
    public Object value = k;
    public int version;

    public void k(Object value) {
        this.value = value;
        version++;
    }
}
