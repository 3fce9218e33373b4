package runtime

/** Marks a value that is touched on a path that never completes. */
object Unreachable {
  @JvmStatic
  fun mark(value: Any?) {}
}
