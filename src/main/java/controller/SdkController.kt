package controller

import cyrarix.core.Monitor

/** The session controller: the monitors it stops and the services it uses. */
interface SdkController {
    val listeners: List<Monitor>
    val dependencies: Dependencies

    /** networkHolder holds the ConnectivityManager. */
    class Dependencies(@JvmField val networkHolder: Any?)
}
