package callbacks

/** What is told when a scheduled transport event is stored; kind 14 needs no answer. */
class ScheduleCallback(@JvmField val kind: Int)
