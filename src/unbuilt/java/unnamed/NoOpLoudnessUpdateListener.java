/*
 * Loudness update listener that hands back the bundle it receives unchanged, leaving the proposed
 * codec parameters as they are.
 */
package unnamed;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.os.Bundle;

public final class NoOpLoudnessUpdateListener implements LoudnessCodecController.OnLoudnessCodecUpdateListener
{
    @Override
    public final Bundle onLoudnessCodecUpdate(MediaCodec codec, Bundle bundle) {
        return bundle;
    }
}
