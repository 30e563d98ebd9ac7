/*
 * Base type whose two checks both answer false unless a subclass overrides them.
 */
package unnamed;

public abstract class CapabilityProbe {
    public boolean isEnabled() {
        return false;
    }

    public boolean isSupported(int[] iArr) {
        return false;
    }
}
