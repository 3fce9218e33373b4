// Stand-in for androidx.lifecycle's ViewModelStoreOwner (no member of it is called).
package androidx.lifecycle;

public interface ViewModelStoreOwner {}
