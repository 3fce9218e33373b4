// Stands in for the datatransport runtime's uploader factory: the parts an uploader is made from.
package upload

class UploaderFactory {
    @JvmField var context: Any? = null
    @JvmField var registry: Any? = null
    @JvmField var store: Any? = null
    @JvmField var scheduler: Any? = null
    @JvmField var executor: Any? = null
    @JvmField var storeGuard: Any? = null
    @JvmField var components: Any? = null
    @JvmField var factory: Any? = null
    @JvmField var storeMetrics: Any? = null
}
