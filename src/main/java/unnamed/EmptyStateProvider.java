package unnamed;

public final class EmptyStateProvider extends QueueItem {
    @Override
    public final boolean isAvailable() {
        return false;
    }

    @Override
    public final String getLabel() {
        return "";
    }
}
