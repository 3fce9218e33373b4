// Stands in for the webview_flutter plugin's WebViewClient: it reports to Dart through its API proxy.
package webview

import android.webkit.WebViewClient

class WebViewClientHost(@JvmField val registry: ClientProxy) : WebViewClient()
