/*
 * Carries a target and a mode fixed when the runnable is posted. run casts the target according to
 * the mode and acts on it.
 */
package runnables;

import app.setup.BackgroundSyncTask;

/**
 * Posted after a snackbar is shown; mode 2 dismisses the snackbar of a BackgroundSyncTask.
 */
public final class SnackbarDismissRunnable implements Runnable {
    public final Object target;
    public final int mode;

    public SnackbarDismissRunnable(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Any mode other than 2 does nothing. With mode 2 the target must be a BackgroundSyncTask,
        // or the cast throws ClassCastException.
        switch (mode) {
            case 2:
                ((BackgroundSyncTask) target).snackbar.dismiss();
                break;
        }
    }
}
