package app.text

/** The state of a text toolbar. */
enum class TextState { DEFAULT }
