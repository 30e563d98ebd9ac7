/*
 * Immutable holder filled by TextSplitter, which has already trimmed the text.
 */
package unnamed;

/** One piece of a long text, short enough for the speech engine. */
public final class TextChunk {
    public final String text;

    public TextChunk(String text) {
        this.text = text;
    }
}
