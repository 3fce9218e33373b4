// Stand-in for ExoPlayer's TrackOutput: receives a track's sample data and sample metadata.
package extractor;

import common.ByteReader;

public interface TrackOutput {
    void sampleData(int length, int sampleDataPart, ByteReader data);

    void sampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData);
}
