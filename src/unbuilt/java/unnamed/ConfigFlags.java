/*
 * Holds one shared boolean flag with an empty name, default false.
 */
package unnamed;

public abstract class ConfigFlags {
    public static final ConfigFlag defaultFlag = ConfigFlag.ofBoolean("", false);
}
