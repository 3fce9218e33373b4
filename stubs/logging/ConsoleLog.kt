// Stand-in for the analytics module's console logger.
package logging

import android.util.Log

class ConsoleLog {
    fun log(message: String) {
        Log.d("Analytics", message)
    }
}
