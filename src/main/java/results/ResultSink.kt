package results

import java.io.Serializable

interface ResultSink {
  fun deliver(value: Serializable?)

  fun deliverError(details: HashMap<*, *>?, message: String?)
}
