package common

import work.WorkKey

/** Stands for one running generation of a piece of work. */
class WorkToken(@JvmField val id: WorkKey)
