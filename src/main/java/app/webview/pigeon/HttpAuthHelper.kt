/*
 * Gathers static helpers: precondition checks that throw on a false condition or a null reference,
 * a lazily built and cached vector icon, and registration of three HTTP auth message channels. The
 * icon path is assembled in a PathBuilder, attached to an ImageVectorBuilder and kept in a
 * companion field, so later calls skip the work. Channel setup picks one codec and reuses it for
 * every channel. It then binds each channel to an HttpAuthHandlerAdapter that differs only by an
 * integer index, or clears all handlers when no setup arguments are given.
 */
package app.webview.pigeon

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
import webview.HttpAuthHandlerAdapter
import webview.HttpAuthHandlerSetupArgs

abstract class HttpAuthHelper : AnsRequest {

    companion object {
        /**
         * Holds the icon once searchIcon has built it; because it is a public var, setting it to
         * null makes the next call rebuild the icon.
         */
        @JvmField
        var cachedSearchIcon: ImageVector? = null

        @JvmStatic
        fun checkArgument(errorMessage: String?, condition: Boolean) {
            if (!condition) {
                // Calling toString on a null message yields the text "null", unlike checkNotNull,
                // which passes the message through unchanged.
                throw IllegalArgumentException(errorMessage.toString())
            }
        }

        @JvmStatic
        fun checkNotNull(reference: Any?, errorMessage: String?) {
            if (reference == null) {
                throw NullPointerException(errorMessage)
            }
        }

        @JvmStatic
        fun checkState(errorMessage: String?, condition: Boolean) {
            if (!condition) {
                throw IllegalStateException(errorMessage.toString())
            }
        }

        @JvmStatic
        fun searchIcon(): ImageVector {
            val cached = cachedSearchIcon
            if (cached != null) {
                return cached
            }
            val builder = ImageVectorBuilder("Filled.Search", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val brush = SolidColorBrush(ColorValue.defaultColor)
            val pathBuilder = PathBuilder()
            // The first subpath starts at (15.5, 14) and steps through (14.43, 13.73), (16, 9.5),
            // (9.5, 3), (3, 9.5), (9.5, 16), (13.73, 14.43), (14, 15.5), (19, 20.49) and (20.49,
            // 19); the last relative step lands back on (15.5, 14), so close joins that point to
            // itself.
            pathBuilder.moveTo(15.5f, 14.0f)
            pathBuilder.horizontalLineToRelative(-0.79f)
            pathBuilder.lineToRelative(-0.28f, -0.27f)
            pathBuilder.curveTo(15.41f, 12.59f, 16.0f, 11.11f, 16.0f, 9.5f)
            pathBuilder.curveTo(16.0f, 5.91f, 13.09f, 3.0f, 9.5f, 3.0f)
            pathBuilder.reflectiveCurveTo(3.0f, 5.91f, 3.0f, 9.5f)
            pathBuilder.reflectiveCurveTo(5.91f, 16.0f, 9.5f, 16.0f)
            pathBuilder.curveToRelative(1.61f, 0.0f, 3.09f, -0.59f, 4.23f, -1.57f)
            pathBuilder.lineToRelative(0.27f, 0.28f)
            pathBuilder.verticalLineToRelative(0.79f)
            pathBuilder.lineToRelative(5.0f, 4.99f)
            pathBuilder.lineTo(20.49f, 19.0f)
            pathBuilder.lineToRelative(-4.99f, -5.0f)
            pathBuilder.close()
            // The second subpath passes through (5, 9.5), (9.5, 5) and (14, 9.5) before returning
            // to (9.5, 14), four points each 4.5 units from (9.5, 9.5).
            pathBuilder.moveTo(9.5f, 14.0f)
            pathBuilder.curveTo(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f)
            pathBuilder.reflectiveCurveTo(7.01f, 5.0f, 9.5f, 5.0f)
            pathBuilder.reflectiveCurveTo(14.0f, 7.01f, 14.0f, 9.5f)
            pathBuilder.reflectiveCurveTo(11.99f, 14.0f, 9.5f, 14.0f)
            pathBuilder.close()
            ImageVectorBuilder.addPath(builder, pathBuilder.nodes, brush)
            val icon = builder.build()
            cachedSearchIcon = icon
            return icon
        }

        @JvmStatic
        fun setUpHttpAuthHandler(
            binaryMessenger: BinaryMessenger,
            setupArgs: HttpAuthHandlerSetupArgs?
        ) {
            val registrar: ApiRegistrar? = setupArgs?.api
            // When setupArgs or its api is null, a fresh DefaultMessageCodec is used instead.
            val codec: MessageCodec<Any?> =
                if (registrar != null) registrar.messageCodec() else DefaultMessageCodec(1)

            val usernamePasswordChannel = MessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.HttpAuthHandler.useHttpAuthUsernamePassword",
                codec
            )
            if (setupArgs != null) {
                usernamePasswordChannel.setMessageHandler(HttpAuthHandlerAdapter(setupArgs, 0))
            } else {
                usernamePasswordChannel.setMessageHandler(null)
            }

            val cancelChannel = MessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.HttpAuthHandler.cancel",
                codec
            )
            if (setupArgs != null) {
                cancelChannel.setMessageHandler(HttpAuthHandlerAdapter(setupArgs, 1))
            } else {
                cancelChannel.setMessageHandler(null)
            }

            val proceedChannel = MessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.HttpAuthHandler.proceed",
                codec
            )
            if (setupArgs != null) {
                proceedChannel.setMessageHandler(HttpAuthHandlerAdapter(setupArgs, 2))
            } else {
                proceedChannel.setMessageHandler(null)
            }
        }
    }
}
