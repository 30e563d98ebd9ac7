package unnamed;

public final class AudioStreamState {
    public final TrackInfo format;
    public final SegmentIndex decoder;
    public final SampleOutput renderer;
    public final TrueHdRechunker trueHdPacker;
    public int index;
    public TrackCursor session;

    public AudioStreamState(TrackInfo track, SegmentIndex audioDecoder, SampleOutput renderer) {
        this.format = track;
        this.decoder = audioDecoder;
        this.renderer = renderer;
        // Only TrueHD tracks get a rechunker; for all others the field is null and users must
        // check it.
        this.trueHdPacker = "audio/true-hd".equals(track.format.sampleMimeType) ? new TrueHdRechunker() : null;
    }
}
