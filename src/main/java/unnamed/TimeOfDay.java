/*
 * Plain value with second precision. Ordering uses seconds since midnight and never wraps past
 * midnight, so 23:00 isAfter 01:00.
 */
package unnamed;

import java.util.Locale;

/** A time of day to the second, compared within one day. */
public final class TimeOfDay {
    public final int hour;
    public final int minute;
    public final int second;

    public TimeOfDay(int hour, int minute, int second) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    /** Minutes since midnight, as the preferences store them. */
    public static TimeOfDay fromMinutes(long minutes) {
        // Hours past a day wrap: 1505 minutes is 25 hours and 5 minutes, which gives 01:05.
        // Seconds are always 0.
        return new TimeOfDay((int) (minutes / 60) % 24, (int) (minutes % 60), 0);
    }

    /**
     * Drops the seconds, so 08:05:59 gives 485, the same as 08:05:00.
     */
    public int getMinuteOfDay() {
        return hour * 60 + minute;
    }

    /** As the screens show it, e.g. "08:05". */
    public String getLabel() {
        return String.format(Locale.ROOT, "%02d:%02d", hour, minute);
    }

    private int secondOfDay() {
        return (hour * 60 + minute) * 60 + second;
    }

    public boolean isAfter(TimeOfDay other) {
        return secondOfDay() > other.secondOfDay();
    }

    public boolean isBefore(TimeOfDay other) {
        return secondOfDay() < other.secondOfDay();
    }

    /**
     * Unlike getMinuteOfDay, this also compares the seconds.
     */
    public boolean isSameAs(TimeOfDay other) {
        return secondOfDay() == other.secondOfDay();
    }
}
