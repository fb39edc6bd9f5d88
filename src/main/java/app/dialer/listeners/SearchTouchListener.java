package app.dialer.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.lw.windowdialer.MainActivity;

/**
 * SearchTouchListener handles touch events on the search EditText in the MainActivity.
 */
public final class SearchTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    public SearchTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        activity.searchEditText.requestFocus();
        // Returning false leaves the event unconsumed, so the EditText still handles the touch for
        // its cursor and keyboard.
        return false;
    }
}
