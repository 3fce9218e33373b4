// Stand-in for kotlinx.coroutines' producer coroutine: the job that runs it.
package producers

class Producer(@JvmField val job: Any?)
