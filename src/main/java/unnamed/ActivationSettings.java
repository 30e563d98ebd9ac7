/*
 * Plain holder of the activation options, loaded and saved by CallbackHolder, where the times are
 * stored as minutes of the day.
 */
package unnamed;

/**
 * When the app may speak: within the time window (timeEnabled), only with a headset, only on
 * wifi, and not while the phone is silent or vibrating (silentMode).
 */
public final class ActivationSettings {
    public boolean timeEnabled;
    public TimeOfDay timeFrom;
    public TimeOfDay timeTo;
    public boolean wifiOnly;
    public boolean headsetOnly;
    public boolean silentMode;
}
