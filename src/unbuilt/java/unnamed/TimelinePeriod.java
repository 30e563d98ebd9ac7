package unnamed;

import java.util.Objects;

public final class TimelinePeriod {
    public Object periodId;
    public Object periodUid;
    public int windowIndex;
    public long durationUs;
    public boolean isPlaceholder;

    static {
        // Results are discarded.
        String info = MediaUtil.INFO;
        Integer.toString(0, 36);
        Integer.toString(1, 36);
        Integer.toString(2, 36);
        Integer.toString(3, 36);
        Integer.toString(4, 36);
    }

    /**
     * Sets the data of this period.
     *
     * @param id            The identifier of the period.
     * @param uid           A unique identifier for the period.
     * @param windowIndex   The index of the window to which this period belongs.
     * @param durationUs    The duration of this period in microseconds.
     * @param isPlaceholder Whether this period is a placeholder.
     */
    public void set(Object id, Object uid, int windowIndex,
                    long durationUs, boolean isPlaceholder) {
        this.periodId = id;
        this.periodUid = uid;
        this.windowIndex = windowIndex;
        this.durationUs = durationUs;
        this.isPlaceholder = isPlaceholder;
    }

    /**
     * Returns the duration of the ad at {@code adIndexInAdGroup} in the ad group at {@code
     * adGroupIndex} in this period, in microseconds, or -9223372036854775807 (unset) if the
     * ad group has no ad count.
     */
    public long getAdDurationUs(int adGroupIndex, int adIndexInAdGroup) {
        // Groups always come from AdGroupTable.EMPTY, so the result does not depend on this
        // period's fields. -9223372036854775807 is Long.MIN_VALUE + 1.
        AdGroupInfo adGroup = AdGroupTable.EMPTY.getGroup(adGroupIndex);
        if (adGroup.count != -1) {
            // adIndexInAdGroup is not range-checked; an index outside durationsUs throws
            // ArrayIndexOutOfBoundsException.
            return adGroup.durationsUs[adIndexInAdGroup];
        }
        return -9223372036854775807L;
    }

    /** Throws if the ad group at {@code adGroupIndex} is missing. */
    public void requireAdGroup(int adGroupIndex) {
        // getClass() here only forces a NullPointerException when no group is returned.
        AdGroupTable.EMPTY.getGroup(adGroupIndex).getClass();
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !TimelinePeriod.class.equals(obj.getClass())) {
            return false;
        }

        TimelinePeriod that = (TimelinePeriod) obj;
        return Objects.equals(this.periodId, that.periodId)
                && Objects.equals(this.periodUid, that.periodUid)
                && this.windowIndex == that.windowIndex
                && this.durationUs == that.durationUs
                && this.isPlaceholder == that.isPlaceholder
                && AdGroupTable.EMPTY.equals(AdGroupTable.EMPTY);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so equal periods hash alike.
        int result = 7;
        result = 31 * result + (periodId == null ? 0 : periodId.hashCode());
        result = 31 * result + (periodUid == null ? 0 : periodUid.hashCode());
        result = 31 * result + windowIndex;
        // Folds the long into an int as Long.hashCode does: for durationUs = 2^32 + 5, the high
        // word 1 XOR the low word 5 gives 4.
        result = 31 * result + (int) (durationUs ^ (durationUs >>> 32));
        result = 31 * result + 0;
        result = 31 * result + (isPlaceholder ? 1 : 0);
        result = 31 * result + AdGroupTable.EMPTY.hashCode();
        return result;
    }
}
