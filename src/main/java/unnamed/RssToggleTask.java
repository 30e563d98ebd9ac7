/*
 * Reverts a switch on the main screen by reusing SpeakTimeToggleTask.turnOff with this task's
 * kind.
 */
package unnamed;

/**
 * RSS reading could not be switched on, so its switch goes back off: 0, the app may not book exact
 * alarms (the system page that allows it opens); 1, the alarm could not be booked.
 */
public final class RssToggleTask implements Runnable {
    private final SettingToggleListener listener;
    private final int kind;

    public RssToggleTask(SettingToggleListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The switch put back off is listener.activity.volumeSwitch; kind 0 also opens the exact
        // alarm settings page.
        SpeakTimeToggleTask.turnOff(listener.activity, listener.activity.volumeSwitch, kind);
    }
}
