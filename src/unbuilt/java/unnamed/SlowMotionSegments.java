/*
 * Metadata entry holding an ordered list of slow motion segments, compared and hashed by the
 * list's contents.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Represents a series of non overlapping SlowMotion sections.
 */
public final class SlowMotionSegments implements MetadataEntry {

    public final ArrayList segments;

    /**
     * Walks the list once, requiring each segment's start to be no earlier than the previous
     * segment's end, and passes the result to Checks.checkArgument. Example: [0,10],[10,20] passes
     * because 10 is not below 10, while [0,10],[5,20] fails. An empty list passes.
     */
    public SlowMotionSegments(ArrayList segments) {
        this.segments = segments;
        boolean isValid = true;
        if (!segments.isEmpty()) {
            long lastMaxOffset = ((SlowMotionSegment) segments.get(0)).end;
            for (int i = 1; i < segments.size(); i++) {
                if (((SlowMotionSegment) segments.get(i)).start < lastMaxOffset) {
                    isValid = false;
                    break;
                }
                lastMaxOffset = ((SlowMotionSegment) segments.get(i)).end;
            }
        }
        Checks.checkArgument(isValid);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, and equality then follows segment order.
        if (obj == null || SlowMotionSegments.class != obj.getClass()) {
            return false;
        }
        return this.segments.equals(((SlowMotionSegments) obj).segments);
    }

    @Override
    public final int hashCode() {
        return this.segments.hashCode();
    }

    @Override
    public final void populateMetadata(MetadataBuilder builder) {
    }

    @Override
    public final String toString() {
        return "SlowMotion: segments=" + this.segments.toString();
    }
}
