/*
 * Abstract layout widget with a child array that starts with four slots, plus a count of used
 * slots.
 */
package unnamed;

public abstract class ContainerView extends LayoutWidget {

    public LayoutWidget[] children = new LayoutWidget[4];
    public int childCount = 0;

    public void reset() {}
}
