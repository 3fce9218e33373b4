package processio

/** Owns the thread that reads a process's output; [stop] interrupts it. */
class ProcessReader(@JvmField val kind: Int, @JvmField val flags: Int) {
  @JvmField
  var thread: Thread? = null

  fun stop() {
    thread?.interrupt()
    thread = null
  }
}
