/*
 * Set the fields before calling split. The text is trimmed, then cut from the front in a loop
 * until the rest fits. Each cut piece and the remainder are trimmed again, so a chunk never starts
 * or ends with whitespace. A null text gives an empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a text into chunks of at most maxChunkSize characters; with keepWords a chunk ends at
 * the last space within the limit, so no word is cut.
 */
public final class TextSplitter {
    public int maxChunkSize = 600;
    public boolean keepWords;

    public List<TextChunk> split(String text) {
        List<TextChunk> chunks = new ArrayList<>();
        String rest = text == null ? "" : text.trim();
        while (rest.length() > maxChunkSize) {
            int end = maxChunkSize;
            if (keepWords) {
                // lastIndexOf searches backwards from index maxChunkSize, so a space right at the
                // limit counts. With maxChunkSize 10, "hello big world" finds the space at 9,
                // giving "hello big" and then "world". When no space is found, the text is cut
                // hard at the limit.
                int space = rest.lastIndexOf(' ', maxChunkSize);
                if (space > 0) {
                    end = space;
                }
            }
            chunks.add(new TextChunk(rest.substring(0, end).trim()));
            rest = rest.substring(end).trim();
        }
        if (!rest.isEmpty()) {
            chunks.add(new TextChunk(rest));
        }
        return chunks;
    }
}
