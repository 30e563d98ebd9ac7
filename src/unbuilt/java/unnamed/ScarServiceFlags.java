/*
 * Holds a single boolean config flag whose default is false.
 */
package unnamed;

public abstract class ScarServiceFlags {
    public static final ConfigFlag LIMIT_SCAR_SERVICE_THREAD_ENABLED = ConfigFlag.ofBoolean("gads:limit_scar_service_thread_ph:enabled", false);
}
