package ts

/** Gathers the packets of one PSI section and hands the section to its payload reader. */
class SectionReaderWrapper(@JvmField val payloadReader: Any)
