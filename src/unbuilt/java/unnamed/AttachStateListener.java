/*
 * Attach-state listener whose behaviour is picked by kind, with the target object cast to a
 * different type in each case. Kind 0 and every kind other than 0, 1 and 2 clean up a popup on
 * detach: they unregister the popup's global layout listener and then remove themselves from the
 * view. Kind 1 registers a touch-exploration listener for a TouchExplorationView on attach and
 * unregisters it on detach. Kind 2 is one-shot: on the first attach it removes itself and passes
 * the target view to ViewAttachHelper.handleAttached.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

import java.util.WeakHashMap;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final Object target;
    public final int kind;

    public AttachStateListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    private void ignoreAttach(final View view) {
    }

    private void ignoreDetach(final View view) {
    }

    private void ignoreView(final View view) {
    }

    @Override
    public final void onViewAttachedToWindow(final View view) {
        // Only kinds 1 and 2 act on attach; kind 0 and the remaining kinds ignore it.
        switch (this.kind) {
            case 0: {
                break;
            }
            case 1: {
                addTouchListener();
                break;
            }
            case 2: {
                handleTargetAttached();
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onViewDetachedFromWindow(final View view) {
        // Kind 0 and the default kinds run the same cleanup steps, each on its own popup type.
        switch (this.kind) {
            case 0: {
                detachLayeredPopup(view);
                return;
            }
            case 1: {
                removeTouchListener();
                return;
            }
            case 2: {
                break;
            }
            default: {
                detachSinglePopup(view);
                break;
            }
        }
    }

    private final void detachLayeredPopup(final View view) {
        final LayeredMenuPopup popup = (LayeredMenuPopup) this.target;
        final ViewTreeObserver observer = popup.treeObserver;
        if (observer != null) {
            // A ViewTreeObserver that is no longer alive throws when used, so the view's current
            // observer is fetched and stored back on the popup before the layout listener is
            // removed.
            if (!observer.isAlive()) {
                popup.treeObserver = view.getViewTreeObserver();
            }
            popup.treeObserver.removeGlobalOnLayoutListener(popup.layoutListener);
        }
        // Removing itself means a later reattach and detach of the view do not run this cleanup
        // again.
        view.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) this);
    }

    private final void removeTouchListener() {
        final TouchExplorationView owner = (TouchExplorationView) this.target;
        final TouchExplorationHandler handler = owner.touchListener;
        // Nothing is unregistered when either the listener or the accessibility manager is null.
        if (handler != null) {
            final AccessibilityManager manager = owner.accessibilityManager;
            if (manager != null) {
                manager.removeTouchExplorationStateChangeListener(new TouchExplorationAdapter(handler));
            }
        }
    }

    private final void addTouchListener() {
        final TouchExplorationView owner = (TouchExplorationView) this.target;
        final AccessibilityManager manager = owner.accessibilityManager;
        if (owner.touchListener != null && manager != null) {
            final WeakHashMap viewMap = ViewCompatStore.viewMap;
            // Registration also requires the owner itself to be attached to a window, besides
            // having a listener and an accessibility manager.
            if (owner.isAttachedToWindow()) {
                final TouchExplorationHandler handler = owner.touchListener;
                manager.addTouchExplorationStateChangeListener(new TouchExplorationAdapter(handler));
            }
        }
    }

    private final void handleTargetAttached() {
        final View targetView = (View) this.target;
        // Removing before the helper call makes this a reaction to the first attach only.
        targetView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) this);
        final WeakHashMap viewMap = ViewCompatStore.viewMap;
        ViewAttachHelper.handleAttached(targetView);
    }

    private final void detachSinglePopup(final View view) {
        // Same steps as detachLayeredPopup, applied to a SingleMenuPopup target.
        final SingleMenuPopup popup = (SingleMenuPopup) this.target;
        final ViewTreeObserver observer = popup.treeObserver;
        if (observer != null) {
            if (!observer.isAlive()) {
                popup.treeObserver = view.getViewTreeObserver();
            }
            popup.treeObserver.removeGlobalOnLayoutListener(popup.layoutListener);
        }
        view.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) this);
    }
}
