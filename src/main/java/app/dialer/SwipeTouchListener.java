package app.dialer;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Touches on the list while a row is swiped open: one on that row goes to the gesture detector
 * (a tap on the strip), one anywhere else puts the row back.
 */
public final class SwipeTouchListener implements View.OnTouchListener {
    public final SwipeActionCallback callback;
    public final RecyclerView recyclerView;

    public SwipeTouchListener(SwipeActionCallback callback, RecyclerView recyclerView) {
        this.callback = callback;
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent e) {
        if (callback.lastPosition < 0) {
            return false;
        }
        RecyclerView.ViewHolder swiped = recyclerView.findViewHolderForAdapterPosition(callback.lastPosition);
        Rect rect = new Rect();
        if (swiped != null) {
            swiped.itemView.getGlobalVisibleRect(rect);
        }
        int y = (int) e.getRawY();
        if (swiped != null && rect.top < y && rect.bottom > y) {
            callback.gestureDetector.onTouchEvent(e);
        } else {
            callback.pendingRemovals.add(callback.lastPosition);
            callback.lastPosition = -1;
            callback.processPendingRemovals();
        }
        return false;
    }
}
