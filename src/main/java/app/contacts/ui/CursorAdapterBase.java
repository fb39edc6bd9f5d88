/*
 * Adds no behaviour of its own and only passes the context to the cursor-backed adapter base.
 */
package app.contacts.ui;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CursorAdapterBase<VH extends RecyclerView.ViewHolder>
        extends CursorRecyclerAdapter<VH> {

    public CursorAdapterBase(Context context) {
        super(context);
    }

}
