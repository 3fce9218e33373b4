package extractor

/** Where an extractor puts the tracks it finds. */
interface OutputSink
