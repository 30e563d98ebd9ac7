package unnamed;

import java.util.Locale;

/** A speech language in the language list: shown by its name, sorted by it. */
public final class LanguageItem implements Comparable<LanguageItem> {
    public final Locale locale;

    public LanguageItem(Locale locale) {
        this.locale = locale;
    }

    public String getLanguageTag() {
        return locale.toLanguageTag();
    }

    @Override
    public String toString() {
        return locale.getDisplayName();
    }

    @Override
    public int compareTo(LanguageItem other) {
        int byName = toString().compareTo(other.toString());
        return byName != 0 ? byName : getLanguageTag().compareTo(other.getLanguageTag());
    }
}
