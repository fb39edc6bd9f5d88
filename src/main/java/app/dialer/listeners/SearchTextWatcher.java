/*
 * Pushes the full search text into MainActivity's mainViewModel.searchQuery on every change. The
 * before and after callbacks stay empty because onTextChanged already sees the whole new text.
 */
package app.dialer.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.lw.windowdialer.MainActivity;

/**
 * SearchTextWatcher handles search when contact text is entered in the MainActivity.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final MainActivity activity;

    public SearchTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke sets the value again, even when the text is unchanged.
        activity.mainViewModel.searchQuery.setValue(String.valueOf(s));
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
