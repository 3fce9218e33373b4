package app.serial

/** An element of a serial descriptor. */
class SerialElement
