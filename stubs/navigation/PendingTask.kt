// Stand-in for androidx.navigation's pending transition task: finished once, with its result.
package navigation

class PendingTask {
    @JvmField var finished = false
    @JvmField var result: Any? = null

    fun finish(result: Any?) {
        this.result = result
        finished = true
    }
}
