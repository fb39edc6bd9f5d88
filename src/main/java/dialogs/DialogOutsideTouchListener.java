/*
 * Forwards touches that fall outside a dialog's content area to the dialog as rewritten events,
 * while touches inside are left to normal handling. The content bounds come from the
 * android.R.id.content view, shifted by the margin captured at construction. Below Android 9 the
 * forwarded event becomes a down event placed off the window.
 */
package dialogs;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogOutsideTouchListener implements View.OnTouchListener {

    public final Dialog dialog;

    public final int left;
    public final int top;

    public final int touchSlop;

    /**
     * Only margin.left and margin.top are kept, copied as ints, so later edits to the Rect have no
     * effect here.
     */
    public DialogOutsideTouchListener(final Dialog dialog, final Rect margin) {
        super();
        this.dialog = dialog;
        left = margin.left;
        top = margin.top;
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        final View contentView = view.findViewById(android.R.id.content);
        // Bounds are the content view's box moved by the margin: content at left 0, width 300,
        // margin left 20 gives x from 20 up to 320, with the right edge excluded by
        // RectF.contains.
        final int right = contentView.getLeft() + left + contentView.getWidth();
        final int bottom = contentView.getTop() + top + contentView.getHeight();
        // Touch inside the content area (offset by the margin): let the system handle it.
        if (new RectF(contentView.getLeft() + left, contentView.getTop() + top, right, bottom)
                .contains(event.getX(), event.getY())) {
            return false;
        }
        final MotionEvent cancelEvent = MotionEvent.obtain(event);
        // An up event outside the content becomes ACTION_OUTSIDE, and any other action keeps its
        // own value on the copy.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            cancelEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        // Below Android 9 (Pie), send a down event placed outside the window, beyond the touch slop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            cancelEvent.setAction(MotionEvent.ACTION_DOWN);
            cancelEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
        }

        view.performClick();
        return dialog.onTouchEvent(cancelEvent);
    }
}
