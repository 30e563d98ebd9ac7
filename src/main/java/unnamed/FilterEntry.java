package unnamed;

/** Where the text filter's add dialog puts what was typed. */
public interface FilterEntry {
    void addPhrase(String text);
}
