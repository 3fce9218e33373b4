package app.inject

/** A provider that makes its value each time. */
interface Factory : Provider
