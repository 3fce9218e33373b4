// Stands in for the webview_flutter plugin's registrar of its Android APIs.
package webview

import messaging.BinaryMessenger

class PluginRegistrar(messenger: BinaryMessenger) : ApiRegistrar(messenger)
