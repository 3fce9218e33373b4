// Stand-in for Compose UI's TypefaceRequest.
package fonts

data class FontRequest(val family: Any?, val weight: Int, val style: Int, val synthesis: Int, val resourceLoader: Any?)
