/*
 * Pairs a NamedFrame id with a byte array and gives it value equality. Two instances are equal
 * only when they have the same exact class, equal ids and equal byte contents. The array is kept
 * by reference, so changing it afterwards changes both equality and hash.
 */
package unnamed;

import java.util.Arrays;

public final class TaggedBytes extends NamedFrame {
    public final byte[] bytes;

    public TaggedBytes(String str, byte[] bArr) {
        super(str);
        this.bytes = bArr;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null) {
                if (TaggedBytes.class == obj.getClass()) {
                    TaggedBytes taggedBytes = (TaggedBytes) obj;
                    if (this.id.equals(taggedBytes.id) && Arrays.equals(this.bytes, taggedBytes.bytes)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines both fields as (id hash + 527) * 31 + array hash, so equal objects hash alike.
        return Arrays.hashCode(this.bytes) + ((this.id.hashCode() + 527) * 31);
    }
}
