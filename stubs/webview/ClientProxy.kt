// Stands in for the webview_flutter Pigeon WebViewClient API: its registrar and the calls it sends to Dart.
package webview

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import channel.MessageChannel

class ClientProxy(@JvmField val registrar: ApiRegistrar) {
    fun sendHttpError(host: Any, view: WebView, request: WebResourceRequest, response: WebResourceResponse, callback: (Any?) -> Unit) {
        val name = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError"
        MessageChannel(registrar.messenger, name, registrar.codec())
            .send(listOf(host, view, request, response), ReplyHandler(5, name, callback))
    }
}
