/*
 * Lifecycle callbacks; attach, create, destroy, detach and stop receive the event, while pause and
 * resume take none.
 */
package unnamed;

public interface StateListener {
    void onAttach(LifecycleEvent lifecycleEvent);

    void onCreate(LifecycleEvent lifecycleEvent);

    void onDestroy(LifecycleEvent lifecycleEvent);

    void onDetach(LifecycleEvent lifecycleEvent);

    void onPause();

    void onResume();

    void onStop(LifecycleEvent lifecycleEvent);
}
