package construct

/** Creates an instance. */
interface ObjectFactory {
    fun createInstance(): Any?
}
