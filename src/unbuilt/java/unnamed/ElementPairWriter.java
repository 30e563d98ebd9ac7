/*
 * Writes one key/value entry as two tagged elements, the key first and then the value, using the
 * types held in an `EntryMetadata`.
 */
package unnamed;

public final class ElementPairWriter {
    public final EntryMetadata pair;

    public ElementPairWriter(WireFieldType keyWriter, WireFieldType valueWriter, DefaultEntryValue keyGetter) {
        this.pair = new EntryMetadata(keyWriter, valueWriter, keyGetter);
    }

    /**
     * The order is fixed, and the field numbers 1 and 2 are how a reader tells the key from the
     * value.
     */
    public static void writePair(CodedOutput data, EntryMetadata pair, Object key, Object value) {
        FieldSetWriter.writeElement(data, (WireFieldType) pair.keyType, 1, key);  // field 1 = key
        FieldSetWriter.writeElement(data, (WireFieldType) pair.valueType, 2, value);  // field 2 = value
    }
}
