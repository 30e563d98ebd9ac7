package unnamed;

/** A pair of latitude and longitude coordinates. */
public final class c93 implements MetadataItem {

	/** The latitude, in degrees. It must be in the range [-90, 90]. */
	public final float latitude;
	/** The longitude, in degrees. It must be in the range [-180, 180]. */
	public final float longitude;

	public c93(float latitude, float longitude) {
		// Both bounds are inclusive. NaN fails every comparison, so it is rejected.
		Checks.check("Invalid latitude or longitude",
			latitude >= -90.0f && latitude <= 90.0f
				&& longitude >= -180.0f && longitude <= 180.0f);
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (o == null
			|| getClass() != o.getClass()) {
			return false;
		} else {
			c93 latLng = (c93) o;
			return this.latitude == latLng.latitude && this.longitude == latLng.longitude;
		}
	}

	@Override
	public int hashCode() {
		int result = 17;
		result = 31 * result + Float.floatToIntBits(this.latitude);
		result = 31 * result + Float.floatToIntBits(this.longitude);
		return result;
	}

	@Override
	public String toString() {
		// 26 is the length of "xyz: latitude=" (14) plus ", longitude=" (12).
		return new StringBuilder(26 + String.valueOf(this.latitude).length() + String.valueOf(this.longitude).length())
			.append("xyz: latitude=").append(this.latitude).append(", longitude=").append(this.longitude)
			.toString();
	}

	/**
	 * This adds nothing to the builder.
	 */
	@Override
	public void applyTo(MetadataBuilder builder) {
	}
}
