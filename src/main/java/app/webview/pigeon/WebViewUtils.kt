/*
 * Static helpers for a cached close icon, cookie-manager channel registration and a theme resource
 * lookup. closeIcon builds a straight-line path once and keeps it in a companion field for later
 * calls. setUpCookieManager chooses one codec, then binds four cookie channels to
 * CookieManagerHandlerAdapter instances told apart by indices 0 to 3, or clears them when
 * setupArgs is null. getThemeResourceId reads one attribute from a fixed platform style and
 * recycles the TypedArray before returning.
 */
package app.webview.pigeon

import android.content.Context
import android.content.res.TypedArray

import com.cyrarix.sdk.core.message.AnsRequest

import channel.MessageChannel

import codec.DefaultMessageCodec

import graphics.ColorValue
import graphics.SolidColorBrush

import messaging.BinaryMessenger
import messaging.MessageCodec

import vector.ImageVector
import vector.ImageVectorBuilder
import vector.PathBuilder

import webview.ApiRegistrar
import webview.CookieManagerApiHolder
import webview.CookieManagerHandlerAdapter
import webview.CookieManagerSetupArgs

abstract class WebViewUtils : AnsRequest {

    companion object {
        @JvmField
        var cachedCloseIcon: ImageVector? = null

        @JvmStatic
        fun closeIcon(): ImageVector {
            val cached = cachedCloseIcon
            if (cached != null) {
                return cached
            }
            val builder = ImageVectorBuilder("Filled.Close", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val brush = SolidColorBrush(ColorValue.defaultColor)
            val pathBuilder = PathBuilder()
            // The twelve vertices are symmetric about (12, 12): corner pairs such as (19, 6.41)
            // and (17.59, 5) each lie 1.41 units from the point (19, 5), and the inner points (12,
            // 10.59), (10.59, 12), (12, 13.41) and (13.41, 12) lie 1.41 units from the center.
            pathBuilder.moveTo(19.0f, 6.41f)
            pathBuilder.lineTo(17.59f, 5.0f)
            pathBuilder.lineTo(12.0f, 10.59f)
            pathBuilder.lineTo(6.41f, 5.0f)
            pathBuilder.lineTo(5.0f, 6.41f)
            pathBuilder.lineTo(10.59f, 12.0f)
            pathBuilder.lineTo(5.0f, 17.59f)
            pathBuilder.lineTo(6.41f, 19.0f)
            pathBuilder.lineTo(12.0f, 13.41f)
            pathBuilder.lineTo(17.59f, 19.0f)
            pathBuilder.lineTo(19.0f, 17.59f)
            pathBuilder.lineTo(13.41f, 12.0f)
            pathBuilder.close()
            ImageVectorBuilder.addPath(builder, pathBuilder.nodes, brush)
            val icon = builder.build()
            cachedCloseIcon = icon
            return icon
        }

        @JvmStatic
        fun setUpCookieManager(
            binaryMessenger: BinaryMessenger,
            setupArgs: CookieManagerSetupArgs?
        ) {
            // The cast throws ClassCastException if api is non-null but not a
            // CookieManagerApiHolder; a null setupArgs or api skips it and falls back to a new
            // DefaultMessageCodec.
            val registrar: ApiRegistrar? = setupArgs?.api as CookieManagerApiHolder?
            val codec: MessageCodec<Any?> =
                if (registrar != null) registrar.messageCodec() else DefaultMessageCodec(1)

            val instanceChannel = MessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.CookieManager.instance",
                codec
            )
            if (setupArgs != null) {
                // The index given to each adapter is the only thing that tells the four handlers
                // apart, so swapping indices swaps what the channels receive.
                instanceChannel.setMessageHandler(CookieManagerHandlerAdapter(setupArgs, 0))
            } else {
                instanceChannel.setMessageHandler(null)
            }

            val setCookieChannel = MessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.CookieManager.setCookie",
                codec
            )
            if (setupArgs != null) {
                setCookieChannel.setMessageHandler(CookieManagerHandlerAdapter(setupArgs, 1))
            } else {
                setCookieChannel.setMessageHandler(null)
            }

            val removeAllCookiesChannel = MessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.CookieManager.removeAllCookies",
                codec
            )
            if (setupArgs != null) {
                removeAllCookiesChannel.setMessageHandler(CookieManagerHandlerAdapter(setupArgs, 2))
            } else {
                removeAllCookiesChannel.setMessageHandler(null)
            }

            val thirdPartyCookiesChannel = MessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.CookieManager.setAcceptThirdPartyCookies",
                codec
            )
            if (setupArgs != null) {
                thirdPartyCookiesChannel.setMessageHandler(CookieManagerHandlerAdapter(setupArgs, 3))
            } else {
                thirdPartyCookiesChannel.setMessageHandler(null)
            }
        }

        @JvmStatic
        fun getThemeResourceId(attribute: Int, context: Context): Int {
            val typedArray: TypedArray = context.obtainStyledAttributes(
                android.R.style.Animation_Activity,
                intArrayOf(attribute)
            )
            // Index 0 is the single requested attribute, and -1 comes back when the style does not
            // define it.
            val resourceId = typedArray.getResourceId(0, -1)
            // The value is read before recycle because the TypedArray must not be used after it
            // goes back to the pool.
            typedArray.recycle()
            return resourceId
        }
    }
}
