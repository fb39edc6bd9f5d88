package app.dialer;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import model.ContactItem;

/**
 * Swipe listener whose adapter, view holder and row layout are fixed at construction. None of them
 * is checked for null.
 */
public final class ItemActionCallback
        implements SwipeActionCallback.SwipeActionListener {

    public final ItemActionAdapter holder;
    public final RecyclerView.ViewHolder viewHolder;
    public final RelativeLayout layout;


    public ItemActionCallback(ItemActionAdapter holder,
                              RecyclerView.ViewHolder viewHolder,
                              RelativeLayout layout) {
        this.holder = holder;
        this.viewHolder = viewHolder;
        this.layout = layout;
    }

    /**
     * The Delete strip was tapped: the call-log entry of that row is deleted (WRITE_CALL_LOG is
     * asked for when missing) and the page's loader reloads the list.
     */
    @Override
    public void onClick(int position) {
        ContactItem item = holder.items.get(position);
        CallLogFragment page = (CallLogFragment) holder.owner;
        DialerUtils.deleteCallLogEntry(page.context, CallLogFragment.permissionActivity, item.id);
    }
}
