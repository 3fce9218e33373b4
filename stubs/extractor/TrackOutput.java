// Stand-in for ExoPlayer's TrackOutput: receives a track's sample data and sample metadata.
package extractor;

import media.PacketBuffer;

public interface TrackOutput {
    void sampleData(int length, int sampleDataPart, PacketBuffer data);

    void sampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData);
}
