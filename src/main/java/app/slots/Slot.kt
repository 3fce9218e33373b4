package app.slots

/** A slot that holds one element's decoded value. */
class Slot
