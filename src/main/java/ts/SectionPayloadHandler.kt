/*
 * Callback pair for a PSI payload reader: set up tracks on an output, and parse an MLLT frame.
 */
package ts

import extractor.OutputSink
import mediautil.ByteReader
import mediautil.TimestampOffset
import trackid.TrackIds

/** Reads the payload of one PSI section. */
interface SectionPayloadHandler {
    fun onTracksChanged(offset: TimestampOffset, output: OutputSink, trackIds: TrackIds)
    fun parseMlltFrame(data: ByteReader)
}
