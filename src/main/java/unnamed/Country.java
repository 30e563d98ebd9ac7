/*
 * A list entry pairing a display name with a code; toString returns the name, so list adapters
 * show it.
 */
package unnamed;

/** A country in the popular-feeds list: shown by name, matched by its lower-case code. */
public final class Country {
    public String name;
    public String code;

    @Override
    public String toString() {
        return name;
    }
}
