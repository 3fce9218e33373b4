// Stands in for CameraX's shared executors.
package executors

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object ExecutorSource {
  private val background = Executors.newCachedThreadPool()

  @JvmStatic
  fun background(): Executor = background

  @JvmStatic
  fun direct(): Executor = Executor { it.run() }
}
