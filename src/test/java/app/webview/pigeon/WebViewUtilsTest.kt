/*
 * Covers WebViewUtils: a cached 24-unit Close icon, the CookieManager channel setup that decodes
 * messages with the registrar's own codec, and theme attribute lookup. The cookie test reuses
 * FakeMessenger to push a setCookie call through the registered handler, then reads the platform
 * CookieManager to see its effect. Passing null setup arguments afterwards must leave every
 * channel without a handler.
 */
package app.webview.pigeon

import android.content.Context
import android.webkit.CookieManager
import org.robolectric.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import webview.CookieManagerApiHolder
import webview.CookieManagerSetupArgs

@RunWith(RobolectricTestRunner::class)
class WebViewUtilsTest {
    @Test
    fun closeIconIsOneClosedOutlineAndCached() {
        val icon = WebViewUtils.closeIcon()
        assertEquals("Filled.Close", icon.name)
        assertEquals(24f, icon.width)
        // The outline is one path of 13 commands.
        assertEquals(13, icon.paths.single().size)
        assertSame(icon, WebViewUtils.closeIcon())
    }

    @Test
    fun cookieChannelsUseTheRegistrarCodecAndClearWithNull() {
        val messenger = FakeMessenger()
        val api = CookieManagerApiHolder(messenger)
        val codec = api.messageCodec()
        WebViewUtils.setUpCookieManager(messenger, CookieManagerSetupArgs(api))
        val prefix = "dev.flutter.pigeon.webview_flutter_android.CookieManager."
        assertEquals(listOf("instance", "setCookie", "removeAllCookies", "setAcceptThirdPartyCookies").map { prefix + it }, messenger.handlers.keys.toList())
        // The arguments list starts with null, then the URL and the cookie string. The reply is a
        // one-element list holding null.
        assertEquals(listOf(null), messenger.deliver(prefix + "setCookie", listOf(null, "https://a.example", "k=v"), codec))
        assertEquals("k=v", CookieManager.getInstance().getCookie("https://a.example"))
        WebViewUtils.setUpCookieManager(messenger, null)
        assertTrue(messenger.handlers.values.all { it == null })
    }

    @Test
    fun themeAttributeLookupGivesAnIdOrMinusOne() {
        val context: Context = RuntimeEnvironment.getApplication()
        // An attribute the theme defines resolves to a resource id, and one it lacks gives -1.
        assertNotEquals(-1, WebViewUtils.getThemeResourceId(android.R.attr.activityOpenEnterAnimation, context))
        assertEquals(-1, WebViewUtils.getThemeResourceId(android.R.attr.layout_width, context))
    }
}
