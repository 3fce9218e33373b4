package app.actions

/** The passes a component host runs over its nodes. */
enum class Stage { MEASURE, LAYOUT }
