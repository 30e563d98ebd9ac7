/*
 * A plain holder for the text filter settings; the filter starts off and both lists start empty.
 */
package unnamed;

import java.util.LinkedList;

/**
 * The text filter: when enabled, a text holding one of the phrases is not spoken, and the
 * filters are words taken out of what is spoken.
 */
public final class SkipConfig {
    public boolean enabled;
    public LinkedList<String> phrases = new LinkedList<>();
    public LinkedList<String> filters = new LinkedList<>();
}
