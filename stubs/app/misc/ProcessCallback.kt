// Stands in for WorkManager's runtime extras handed to a started work.
package app.misc

interface ProcessCallback {
    /** The timeout runnable posted on [handler]; kind 2 takes it off. */
    val timeoutTask: Any?
        get() = null
    val handler: Any?
        get() = null
}
