// Stand-in for the camera plugin's capture result: where the picture was saved.
package common

import android.net.Uri

class CaptureResult(val savedUri: Uri?)
