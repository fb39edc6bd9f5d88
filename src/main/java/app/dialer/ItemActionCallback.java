package app.dialer;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.dialer2.SwipeActionCallback;

/**
 * Swipe listener whose adapter, view holder and row layout are fixed at construction. None of them
 * is checked for null.
 */
public final class ItemActionCallback
        implements SwipeActionCallback.SwipeActionListener {

    public final ItemListFragment.ItemAdapter holder;
    public final RecyclerView.a0_2 viewHolder;
    public final RelativeLayout layout;


    public ItemActionCallback(ItemListFragment.ItemAdapter holder,
                              RecyclerView.a0_2 viewHolder,
                              RelativeLayout layout) {
        this.holder = holder;
        this.viewHolder = viewHolder;
        this.layout = layout;
    }
}
