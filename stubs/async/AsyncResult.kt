// Stands in for Guava's ListenableFuture: a future that is completed once.
package async

import java.util.concurrent.CompletableFuture

open class AsyncResult : CompletableFuture<Any?>()
