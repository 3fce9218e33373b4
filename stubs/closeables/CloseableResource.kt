// Stand-in for a resource that must be closed (handed in by its producer).
package closeables

interface CloseableResource {
    fun close()
}
