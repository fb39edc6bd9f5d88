package com.lw.windowdialer.dialogs.floatingDialog;

import p2.c_2;

/**
 * Passed from MyCustomDialog.onCreate. a() does nothing.
 */
public final class Callback implements c_2 {
    @Override
    public final void a() {
    }
}
