/*
 * Callback receiving an event name and its parameters as two strings.
 */
package unnamed;

public interface StringPairListener
{
    void onEvent(String eventName, String params);
}
