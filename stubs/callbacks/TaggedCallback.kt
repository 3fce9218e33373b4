// Stands in for the webview_flutter plugin's empty Dart-reply callbacks; the kind tells the call sites apart.
package callbacks

class TaggedCallback(@JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {}
}
