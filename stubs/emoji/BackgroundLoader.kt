// Stands in for androidx.emoji2's background metadata loader: the context the font is looked up from.
package emoji

import android.content.Context

class BackgroundLoader(@JvmField val context: Context)
