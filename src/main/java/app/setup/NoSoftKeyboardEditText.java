/*
 * Phone-number edit text that keeps the soft keyboard hidden while still taking touches, selection
 * and long presses. After the superclass handles a touch event or a focus change, it asks the
 * input method manager to hide the keyboard if it is active for this view. A long press shows the
 * cursor, and each touch event hides it again.
 */
package app.setup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

public final class NoSoftKeyboardEditText extends AppCompatEditText {
    public NoSoftKeyboardEditText(Context context) {
        super(context);
        setInputType(getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        setShowSoftInputOnFocus(true);
        setTextIsSelectable(true);
        setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    public final boolean performLongClick() {
        setCursorVisible(true);
        return super.performLongClick();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // super runs first so cursor placement and selection happen before the cursor is hidden;
        // its result is returned unchanged.
        boolean superTouchEvent = super.onTouchEvent(motionEvent);
        setCursorVisible(false);
        // Hide soft keyboard
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // isActive(this) limits hiding to when this view is the input target, so a keyboard
            // opened for another field is left alone.
            if (inputMethodManager.isActive(this)) {
                inputMethodManager.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
            }
        }
        return superTouchEvent;
    }

    @Override
    public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Focus that arrives without a touch, such as through key navigation or requestFocus, also
        // gets the keyboard hidden here.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            if (inputMethodManager.isActive(this)) {
                inputMethodManager.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
            }
        }
    }
}
