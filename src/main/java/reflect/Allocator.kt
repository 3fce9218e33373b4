package reflect

/** Allocates instances without running a constructor. */
class Allocator {
  private val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)

  fun newInstance(type: Class<*>): Any = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, type)

  companion object {
    @JvmField
    val INSTANCE = Allocator()
  }
}

interface InstanceConstructor {
  fun construct(): Any?
}
