package app.dialer.listeners;

import android.view.View;

import com.lw.windowdialer.MainActivity;

/**
 * SearchFocusListener handles focus change events on the search EditText in the MainActivity.
 */
public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final MainActivity activity;

    public SearchFocusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Each focus change is forwarded to mainViewModel.searchFocused, both gaining and losing
        // focus.
        activity.mainViewModel.searchFocused.setValue(hasFocus);
    }
}
