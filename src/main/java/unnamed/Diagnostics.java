/*
 * getInstance casts the shared MultiTypeHolder instance, so it throws ClassCastException unless
 * that instance was created as a Diagnostics.
 */
package unnamed;

/** The app's logger under the name the screens use: the same object as MultiTypeHolder's. */
public final class Diagnostics extends MultiTypeHolder {

    Diagnostics() {
        super(19, false);
    }

    public static Diagnostics getInstance() {
        return (Diagnostics) MultiTypeHolder.getInstance();
    }
}
