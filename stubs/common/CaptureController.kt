// Stand-in for the camera plugin's capture controller: the output options of its captures.
package common

import android.location.Location

class CaptureController {
    val output = Output()

    class Output {
        var location: Location? = null
    }
}
