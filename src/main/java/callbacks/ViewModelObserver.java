/*
 * Holds no state; a single shared instance receives focus changes and ignores them.
 */
package callbacks;

import androidx.lifecycle.Observer;

/**
 * MainActivity's observer of the view model's focus state. It ties the view model to the
 * activity's lifecycle; the pages act on the state themselves, so nothing is done here.
 */
public final class ViewModelObserver implements Observer<Boolean> {
    public static final ViewModelObserver INSTANCE = new ViewModelObserver();

    @Override
    public final void onChanged(Boolean focused) {
    }
}
