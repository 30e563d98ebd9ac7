/*
 * Routes each utterance event from the speech engine to the announcer. Queue work is not run
 * inside the callback; it is handed to the announcer's executor.
 */
package unnamed;

import android.media.session.PlaybackState;
import android.speech.tts.UtteranceProgressListener;

/**
 * Follows the engine: an item shows as playing when its first utterance starts. When its "_tf"
 * end marker is done, or fails, the item is handled and the queue moves on.
 */
public final class ProgressListener extends UtteranceProgressListener {
    private final SpeechAnnouncer announcer;

    public ProgressListener(SpeechAnnouncer announcer) {
        this.announcer = announcer;
    }

    @Override
    public void onStart(String utteranceId) {
        announcer.updateNotification(utteranceId, PlaybackState.STATE_PLAYING);
    }

    @Override
    public void onDone(String utteranceId) {
        // Only an ID ending in _tf marks the end of an item, and its base part from
        // SpeechAnnouncer.basePart names the item to mark handled. Other finished utterances only
        // trigger a drain.
        if (utteranceId != null && utteranceId.endsWith("_tf")) {
            SharedStateHolder.getInstance().markHandled(SpeechAnnouncer.basePart(utteranceId));
            announcer.clearSpeakingState();
            announcer.updateNotification(utteranceId, PlaybackState.STATE_PAUSED);
        }
        // Runs for every finished utterance, end marker or not, and passes its ID to drainQueue
        // with false.
        announcer.getExecutor().execute(() -> announcer.drainQueue(utteranceId, false));
    }

    @Override
    public void onError(String utteranceId) {
        // An error counts as completion, so a failed utterance never stalls the queue.
        onDone(utteranceId);
    }
}
