package app.dialer;

import android.view.MotionEvent;
import android.view.GestureDetector;

/**
 * Hands a confirmed tap on a swiped row's strip to that strip's listener.
 */
public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final SwipeActionCallback callback;

    public SwipeGestureListener(SwipeActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        for (SwipeActionCallback.SwipeAction action : callback.swipeActions) {
            // rect is the strip last drawn, in the list's coordinates, as the tap is.
            if (action.rect != null && action.rect.contains(e.getX(), e.getY())) {
                action.listener.onClick(action.position);
                // The row closes once its strip has been used.
                callback.pendingRemovals.add(callback.lastPosition);
                callback.lastPosition = -1;
                callback.processPendingRemovals();
                break;
            }
        }
        return true;
    }
}
