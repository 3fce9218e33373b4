// Stand-in for Compose UI's FontFamily.Resolver, which the library hands in.
package fonts

interface FontResolver {
    fun resolve(request: FontRequest): Any
}
