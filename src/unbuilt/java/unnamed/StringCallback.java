/*
 * Joins StringSink and StringListener and redeclares the inherited onResult(String).
 */
package unnamed;

public interface StringCallback extends StringSink, StringListener {
    @Override
    void onResult(String value);
}
