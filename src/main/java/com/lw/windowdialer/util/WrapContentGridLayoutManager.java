/*
 * Adds nothing to GridLayoutManager: a vertical grid with spanCount columns.
 */
package com.lw.windowdialer.util;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The grid layout of the contacts and favorites lists.
 */
public final class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
