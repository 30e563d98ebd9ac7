/*
 * Value type with no state, so all instances are equal to each other and share one hash code.
 */
package unnamed;

public final class FloatZeroHolder {
	
	@Override
	public final boolean equals(Object obj) {
		if (this != obj) {
			if (obj != null) {
				Class cls1 = obj.getClass();
				Class cls2 = FloatZeroHolder.class;
				if (cls2 == cls1) {
					FloatZeroHolder floatZeroHolder = (FloatZeroHolder) obj;
					// Both operands are the constant zero, so this test always passes and any
					// object of the same class is equal.
					if (Float.compare(0.0F, 0.0F) == 0) {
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
		// floatToIntBits(0.0F) is 0, so every instance hashes to 16337.
		return Float.floatToIntBits(0.0F) + 16337;
	}
}
