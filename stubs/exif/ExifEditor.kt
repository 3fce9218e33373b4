// Stand-in for androidx.exifinterface's ExifInterface, on the platform android.media.ExifInterface.
package exif

import android.location.Location
import android.media.ExifInterface
import kotlin.math.abs

class ExifEditor(path: String) {
    private val exif = ExifInterface(path)

    /**
     * Only latitude, longitude and their refs, where androidx's setGpsInfo also writes altitude,
     * speed and time.
     */
    fun setLocation(location: Location) {
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, degrees(location.latitude))
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, if (location.latitude >= 0) "N" else "S")
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, degrees(location.longitude))
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, if (location.longitude >= 0) "E" else "W")
    }

    fun save() = exif.saveAttributes()

    /** Degrees, minutes and seconds as EXIF rationals. */
    private fun degrees(value: Double): String {
        val seconds = Math.round(abs(value) * 3600 * 1000)
        return "${seconds / 3600000}/1,${seconds / 60000 % 60}/1,${seconds % 60000}/1000"
    }
}
