// Stands in for androidx.emoji2's loader callback that shuts the load executor down once it answers.
package emojicompat

import android.graphics.Typeface
import fontprovider.LoaderCallback
import java.util.concurrent.ThreadPoolExecutor

class ExecutorLoaderCallback(private val callback: LoaderCallback, private val executor: ThreadPoolExecutor) : LoaderCallback {
    override fun onLoaded(typeface: Typeface) {
        try {
            callback.onLoaded(typeface)
        } finally {
            executor.shutdown()
        }
    }

    override fun onFailed(error: Throwable) {
        try {
            callback.onFailed(error)
        } finally {
            executor.shutdown()
        }
    }
}
