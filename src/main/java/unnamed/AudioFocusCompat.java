/*
 * Requests and abandons audio focus with an AudioFocusRequest and passes back the AudioManager's
 * result code; abandoning uses the request object that was used to ask for focus.
 */
package unnamed;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

/** Audio focus through a request (API 26 and above). */
public final class AudioFocusCompat {

    private AudioFocusCompat() {
    }

    public static int request(AudioManager audioManager, AudioFocusRequest request) {
        return audioManager.requestAudioFocus(request);
    }

    public static int abandon(AudioManager audioManager, AudioFocusRequest request) {
        return audioManager.abandonAudioFocusRequest(request);
    }
}
