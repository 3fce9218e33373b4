// Stand-in for androidx.lifecycle's CreationExtras (no member of it is called).
package androidx.lifecycle.viewmodel;

public class CreationExtras {}
