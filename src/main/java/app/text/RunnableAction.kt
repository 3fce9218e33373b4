package app.text

/** Runs [block] as a Runnable; [kind] tells which caller posted it. */
class RunnableAction(private val block: () -> Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        block()
    }
}
