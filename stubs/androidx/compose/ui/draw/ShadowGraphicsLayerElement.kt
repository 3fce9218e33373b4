// Stand-in for Compose UI's shadow modifier element: the shadow a graphics layer is given.
package androidx.compose.ui.draw

import androidx.compose.ui.unit.Dp

class ShadowGraphicsLayerElement(val elevation: Dp, @JvmField val shape: Any?, @JvmField val clip: Boolean, @JvmField val ambientColor: Long, @JvmField val spotColor: Long)
