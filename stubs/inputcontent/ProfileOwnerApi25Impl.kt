// Stands in for androidx.core's InputContentInfoCompat (API 25): wraps the platform InputContentInfo.
package inputcontent

import android.view.inputmethod.InputContentInfo

class ProfileOwnerApi25Impl(private val info: InputContentInfo) {
  fun requestPermission() = info.requestPermission()

  fun unwrap(): Any = info

  fun getDescription() = info.description

  fun getContentUri() = info.contentUri

  fun getLinkUri() = info.linkUri
}
