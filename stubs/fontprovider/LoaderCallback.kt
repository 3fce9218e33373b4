// Stands in for androidx.emoji2's MetadataRepoLoaderCallback: hears the loaded emoji font or the failure.
package fontprovider

import android.graphics.Typeface

interface LoaderCallback {
    /**
     * Gets a Typeface here, where emoji2's callback receives a MetadataRepo.
     */
    fun onLoaded(typeface: Typeface)

    fun onFailed(error: Throwable)
}
