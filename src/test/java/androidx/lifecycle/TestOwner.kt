/*
 * A bare lifecycle owner whose registry state tests set directly.
 */
package androidx.lifecycle

class TestOwner : LifecycleOwner {
    val registry = LifecycleRegistry(this)

    override fun getLifecycle() = registry
}
