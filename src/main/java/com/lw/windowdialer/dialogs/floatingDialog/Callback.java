/*
 * Completion listener for the ads SDK start-up whose InitializationStatus goes unused, so
 * MyCustomDialog requests its ad without checking it.
 */
package com.lw.windowdialer.dialogs.floatingDialog;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Passed from MyCustomDialog.onCreate. onInitializationComplete does nothing.
 */
public final class Callback implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
