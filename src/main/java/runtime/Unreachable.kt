package runtime

/** Marks a value the decompiled code touched on a path that never completes. */
object Unreachable {
  @JvmStatic
  fun mark(value: Any?) {}
}
