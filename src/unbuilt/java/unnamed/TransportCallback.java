/*
 * Callbacks a stream transport reports: segment data and progress, format changes and selection,
 * state, level and index changes, metadata, headers, settings, go-away with its reason and
 * details, I/O errors and resets.
 */
package unnamed;

import java.io.IOException;

public interface TransportCallback {
    void onSegmentData(StreamSegment segment, SegmentData data);

    void onFormatChanged(StreamFormat format);

    void onStateChanged(int state);

    void onLevelChanged(int level);

    void onMetadata(StreamMetadata metadata);

    void onHeaders(HeaderBlock headers);

    void onIndexChanged(int index);

    void onSegmentProgress(StreamSegment segment, int index, long position);

    void onFormatSelected(StreamFormat format);

    void onSettings(StreamSettings settings);

    void onGoAway(CloseReason reason, CloseDetails details);

    void onError(IOException exception);

    void onReset();
}
