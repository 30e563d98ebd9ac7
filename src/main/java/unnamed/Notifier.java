package unnamed;

/** What the speech engine reports to whoever shows its state. */
public interface Notifier {
    /** The item being spoken (null when none) and its PlaybackState state. */
    void updateMedia(QueueItem item, int state);

    /**
     * InitListener calls this when the engine's init status is anything but SUCCESS.
     */
    void onTtsError();

    /** A test was asked for while there is no speech engine. */
    void onEngineUnavailable();
}
