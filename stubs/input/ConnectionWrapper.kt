// Stand-in for Compose UI's input connection wrapper: releasing it closes its delegate connection.
package input

import android.view.inputmethod.InputConnection

class ConnectionWrapper(@JvmField var delegate: InputConnection?) {
    fun release(connection: InputConnection) = connection.closeConnection()
}
