package source

/** Sends the events of one window's period to its listeners. */
class StreamWriter(@JvmField val windowIndex: Int, @JvmField val frame: PeriodId?)
