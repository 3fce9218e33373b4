// Stand-in for androidx.lifecycle's ViewModel (no member of it is called).
package androidx.lifecycle;

public abstract class ViewModel {}
