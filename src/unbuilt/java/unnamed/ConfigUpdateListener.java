/*
 * Sets the owner's status reporter to level 2 and code 22 on any config event, ignoring the event
 * and its extras.
 */
package unnamed;

public final class ConfigUpdateListener implements ConfigEventListener {
    public final ConfigController owner;

    public ConfigUpdateListener(ConfigController owner) {
        this.owner = owner;
    }

    @Override // unnamed.ConfigEventListener
    public final void onEvent(ConfigEvent event, EventExtras extras) {
        // The owner's state must be a ConfigState, or the cast throws.
        StatusReporter reporter = ((ConfigState) this.owner.state).reporter;
        reporter.setLevel(2);
        reporter.setCode(22);
    }
}
