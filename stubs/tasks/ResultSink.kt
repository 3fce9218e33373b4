// Stands in for a sample sink that can be failed.
package tasks

interface ResultSink {
  fun setException(error: Exception)
}
