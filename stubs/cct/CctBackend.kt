// Stands in for datatransport's CCT backend: adds the device metadata to an event before it is stored.
package cct

import android.os.Build
import transport.EventRecord

class CctBackend {
    /**
     * Adds only two keys; CCT's backend adds many more device and network fields.
     */
    fun decorate(event: EventRecord): EventRecord =
        event.copy(metadata = event.metadata + mapOf("sdk-version" to Build.VERSION.SDK_INT.toString(), "model" to Build.MODEL.orEmpty()))
}
