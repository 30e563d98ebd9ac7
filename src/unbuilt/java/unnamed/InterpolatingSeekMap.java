/*
 * Maps playback times to byte positions and back by linear interpolation between paired sample
 * arrays, clamping seeks to the duration.
 */
package unnamed;

import android.util.Pair;

public final class InterpolatingSeekMap implements TimeSeeker {

    public final long durationUs;
    public final long[] positionsUs;
    public final long[] timesUs;

    public InterpolatingSeekMap(long durationUs, long[] positionsUs, long[] timesUs) {
        this.positionsUs = positionsUs;
        this.timesUs = timesUs;
        // When durationUs is the sentinel value, the duration comes from the last timesUs entry
        // passed through msToUs, as timesUs entries are used as milliseconds.
        this.durationUs = durationUs == -9223372036854775807L ? MediaUtil.msToUs(timesUs[timesUs.length - 1]) : durationUs;
    }

    // Looks up timeUs in the first array and linearly interpolates the matching value of the second array.
    public static Pair interpolate(long timeUs, long[] timesUs, long[] positionsUs) {
        int lastIndex = timesUs.length - 1;
        int index = MediaUtil.binarySearchFloor(timesUs, timeUs, true);

        long timeUs0 = timesUs[index];
        long position0 = positionsUs[index];
        // At the last entry the stored pair is returned as is, so queries past the end do not
        // extrapolate.
        if (index == lastIndex) {
            return Pair.create(timeUs0, position0);
        }

        long timeUs1 = timesUs[index + 1];
        long position1 = positionsUs[index + 1];

        double interpolationFactor;
        // Equal neighbouring times would divide by zero, so the first point's value is used.
        if (timeUs1 == timeUs0) {
            interpolationFactor = 0.0;
        } else {
            interpolationFactor = ((double) timeUs - timeUs0) / (timeUs1 - timeUs0);
        }

        // E.g. times 0 and 1000 with positions 0 and 500 and timeUs 250 give factor 0.25 and
        // position 125.
        long interpolatedPosition = position0 + (long) (interpolationFactor * (double) (position1 - position0));
        return Pair.create(timeUs, interpolatedPosition);
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public SeekMapResult getSeekPoints(long timeUs) {
        String deviceInfo = MediaUtil.DEVICE_DESCRIPTION;
        // The query is clamped to 0..durationUs and converted to ms to match timesUs.
        long timeMs = MediaUtil.usToMs(Math.max(0L, Math.min(timeUs, durationUs)));
        Pair interpolate = interpolate(timeMs, timesUs, positionsUs);

        SeekPoint seekPoint = new SeekPoint(MediaUtil.msToUs((Long) interpolate.first), (Long) interpolate.second);
        return new SeekMapResult(seekPoint, seekPoint);
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getTimeUs(long position) {
        // Reverse lookup: swapping the arrays interpolates a time from a position, which is then
        // converted to microseconds.
        return MediaUtil.msToUs((Long) interpolate(position, positionsUs, timesUs).second);
    }

    @Override
    public long getDataSize() {
        return -1L;
    }

    @Override
    public boolean isLive() {
        return false;
    }

    @Override
    public int getDurationOffset() {
        return -2147483647;
    }
}
