/*
 * loaded is a writable flag that starts false; available is fixed once, on first use, and is false
 * if the Unsafe lookup throws.
 */
package nativeload

/** Whether the native hash library is loaded; this build ships none. */
object NativeLoader {
  @JvmField
  var loaded = false
}

/** Whether sun.misc.Unsafe can be used. */
object UnsafeSupport {
  @JvmField
  val available = try {
    Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe") != null
  } catch (e: Exception) {
    false
  }
}
