package unnamed;

/** An app's notification: configKey is the package whose settings apply. */
public final class NotificationItem extends QueueItem {
    public final String configKey;
    public final String text;
    public final String subtitle;

    public NotificationItem(String configKey, String text, String subtitle) {
        this.configKey = configKey;
        this.text = text;
        this.subtitle = subtitle;
    }

    @Override
    public String getLabel() {
        return text;
    }
}
