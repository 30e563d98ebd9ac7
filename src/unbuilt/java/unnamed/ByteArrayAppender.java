/*
 * Collects byte ranges into one growing buffer, but only while enabled is true. size marks how
 * many leading bytes of buffer are valid. buffer must be non-null before the first enabled append.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayAppender {
    public static final byte[] NAL_START_CODE = {0, 0, 1};
    public boolean enabled;
    public int size;
    public int capacity;
    public byte[] buffer;

    public final void append(byte[] data, int offset, int limit) {
        if (!this.enabled) {
            return;
        }
        // Assumes offset <= limit; a negative count makes arraycopy throw.
        int count = limit - offset;
        byte[] current = this.buffer;
        int required = this.size + count;
        if (current.length < required) {
            // Grows to twice the needed length. For example, size 10 plus count 6 needs 16 against
            // a length of 12, so the buffer is reallocated to length 32.
            current = Arrays.copyOf(current, required + required);
            this.buffer = current;
        }
        System.arraycopy(data, offset, current, this.size, count);
        this.size += count;
    }
}
