package unnamed;

/** Configuration options for the event store. */
public final class EventStoreConfig {
	/**
	 * Defaults: 10485760 bytes is 10 MiB, 200 events per batch, and 10000 ms is 10 s. 604800000 ms
	 * is 7 days, and 81920 bytes is 80 KiB.
	 */
	public static final EventStoreConfig DEFAULT =
		new EventStoreConfig(10485760L, 200, 10000, 604800000L, 81920);
	/** Maximum overall storage size, in bytes. */
	public final long maxStorageSizeInBytes;
	/** Number of events loaded per batch. */
	public final int loadBatchSize;
	/** Timeout to enter a critical section, in milliseconds. */
	public final int criticalSectionEnterTimeoutMs;
	/**
	 * How long to persist events before cleaning them up, in milliseconds.
	 */
	public final long eventCleanUpAge;
	/** Maximum number of bytes per row. */
	public final int maxBlobByteSizePerRow;

	/** Creates a config with the given values. */
	public EventStoreConfig(
		long maxStorageSizeInBytes,
		int loadBatchSize,
		int criticalSectionEnterTimeoutMs,
		long eventCleanUpAge,
		int maxBlobByteSizePerRow) {
		// Values are stored as given, with no range checks.
		this.maxStorageSizeInBytes = maxStorageSizeInBytes;
		this.loadBatchSize = loadBatchSize;
		this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
		this.eventCleanUpAge = eventCleanUpAge;
		this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof EventStoreConfig) {
			EventStoreConfig that = (EventStoreConfig) o;
			// All five fields take part. A new field must be added here and to hashCode together.
			return this.maxStorageSizeInBytes == that.maxStorageSizeInBytes
				&& this.loadBatchSize == that.loadBatchSize
				&& this.criticalSectionEnterTimeoutMs == that.criticalSectionEnterTimeoutMs
				&& this.eventCleanUpAge == that.eventCleanUpAge
				&& this.maxBlobByteSizePerRow == that.maxBlobByteSizePerRow;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int h = 1000003;
		// The long is folded into an int by XOR-ing its high and low halves.
		h ^= (int) ((maxStorageSizeInBytes >>> 32) ^ maxStorageSizeInBytes);
		h *= 1000003;
		h ^= loadBatchSize;
		h *= 1000003;
		h ^= criticalSectionEnterTimeoutMs;
		h *= 1000003;
		h ^= (int) ((eventCleanUpAge >>> 32) ^ eventCleanUpAge);
		h *= 1000003;
		h ^= maxBlobByteSizePerRow;
		return h;
	}

	public String toString() {
		return "EventStoreConfig{"
			+ "maxStorageSizeInBytes=" + this.maxStorageSizeInBytes + ", "
			+ "loadBatchSize=" + this.loadBatchSize + ", "
			+ "criticalSectionEnterTimeoutMs=" + this.criticalSectionEnterTimeoutMs + ", "
			+ "eventCleanUpAge=" + this.eventCleanUpAge + ", "
			+ "maxBlobByteSizePerRow=" + this.maxBlobByteSizePerRow
			+ "}";
	}
}
