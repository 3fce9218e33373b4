// Stands in for Play services' GoogleAuthUtil result parsing: the token, or the service's error.
package auth

import android.content.Context
import android.os.Bundle
import java.io.IOException

object AuthResults {
    /**
     * Every error gives IOException here; GoogleAuthUtil also throws GoogleAuthException and
     * UserRecoverableAuthException.
     */
    @JvmStatic
    fun parse(context: Context, result: Bundle): Any =
        result.getString("authtoken") ?: throw IOException(result.getString("Error") ?: "Invalid result")
}
