// Stand-in for Compose UI text's TextForegroundStyle: a colour or a brush, with its alpha.
package style

import android.graphics.Shader

interface Foreground {
    fun brush(): Shader?

    fun alpha(): Float

    fun color(): Long
}
