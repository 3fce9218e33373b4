// Stands in for androidx.emoji2's DefaultEmojiCompatConfig: finds a system emoji font provider, or null.
package fontprovider

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import emojicompat.FontMetadataLoader

object DefaultConfigFactory {
    class Config(@JvmField val loader: FontMetadataLoader)

    @JvmStatic
    fun create(context: Context): Config? {
        val providers = context.packageManager.queryIntentContentProviders(Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)
        /**
         * Takes the first system provider, where emoji2 also reads its signing certificates into
         * the FontRequest.
         */
        val provider = providers.firstOrNull {
            val app = it.providerInfo?.applicationInfo
            app != null && (app.flags and ApplicationInfo.FLAG_SYSTEM) != 0
        }?.providerInfo ?: return null
        return Config(FontMetadataLoader(context, provider.authority))
    }
}
