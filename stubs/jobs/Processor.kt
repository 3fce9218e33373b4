// Stands in for WorkManager's Processor: starts the work a token names.
package jobs

import app.misc.ProcessCallback

class StartStopToken(@JvmField val workId: String)

open class Processor {
  @JvmField
  val started = ArrayList<StartStopToken>()

  open fun process(token: StartStopToken, callback: ProcessCallback?) {
    // Only records the token here; WorkManager's Processor starts the work.
    started.add(token)
  }
}
