// Stand-in for androidx.lifecycle's ViewModelStoreOwner under a shrunk name.
package androidx.lifecycle

typealias t0_2 = ViewModelStoreOwner
