// Stands in for androidx.emoji2's font-request loader: reads the emoji font from the provider on its executor.
package emojicompat

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import fontprovider.LoaderCallback
import java.util.concurrent.Executor

class FontMetadataLoader(private val context: Context, private val authority: String) {
    @JvmField
    val lock = Any()

    @JvmField
    var executor: Executor? = null

    fun load(callback: LoaderCallback) {
        val runner = synchronized(lock) { executor } ?: throw IllegalStateException("No executor")
        runner.execute {
            try {
                // A fixed path under the authority, where emoji2 queries the provider through
                // FontsContractCompat.
                val uri = Uri.parse("content://$authority/emoji_font")
                val typeface = context.contentResolver.openFileDescriptor(uri, "r")!!.use {
                    Typeface.Builder(it.fileDescriptor).build()
                }
                callback.onLoaded(typeface)
            } catch (e: Throwable) {
                callback.onFailed(e)
            }
        }
    }
}
