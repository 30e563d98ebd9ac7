/*
 * Contract for a list with swipe deletion: removeItem gets the adapter position of the swiped row.
 */
package unnamed;

/** A list whose rows are deleted by a swipe. */
public interface SwipeListOwner {
    void removeItem(int position);
}
