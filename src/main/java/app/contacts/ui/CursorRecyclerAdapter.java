package app.contacts.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds a RecyclerView to a Cursor. Rows exist only while dataValid is true and a cursor is set,
 * and each cursor must have an "_id" column.
 */
public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    public CursorDataObserver observer;
    public Context context;
    public Cursor cursor;
    public boolean dataValid;
    public int idColumn;

    public CursorRecyclerAdapter(Context context) {
        this.context = context;

        cursor     = null;
        dataValid  = false;
        idColumn   = -1;
        observer   = new CursorDataObserver();
        if (cursor != null) {
            cursor.registerDataSetObserver(observer);
        }
    }

    @Override
    public int getItemCount() {
        // An invalidated or absent cursor shows as an empty list, so RecyclerView never binds
        // against it.
        if (dataValid && cursor != null) {
            return cursor.getCount();
        } else {
            return 0;
        }
    }

    @Override
    public final long getItemId(int position) {
        // Returns 0 when the cursor is unusable or the position cannot be reached.
        if (dataValid && cursor != null && cursor.moveToPosition(position)) {
            return cursor.getLong(idColumn);
        } else {
            return 0;
        }
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        // getItemCount reports 0 while the data is invalid, so a bind call in that state means the
        // adapter and RecyclerView disagree.
        if (!dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }

        bindViewHolder(holder, cursor);
    }

    public abstract void bindViewHolder(VH holder, Cursor cursor);

    /** @see #swapCursor(Cursor) */
    public void changeCursor(Cursor cursor) {
        // The old cursor is closed here. A same-instance swap returns null, so the cursor still in
        // use is never closed.
        Cursor old = swapCursor(cursor);
        if (old != null) {
            old.close();
        }
    }

    /**
     * Swap in a new Cursor, returning the old Cursor.  Unlike
     * {@link #changeCursor(Cursor)}, the returned old Cursor is <em>not</em>
     * closed.
     *
     * @param newCursor The new cursor to be used.
     * @return Returns the previously set Cursor, or null if there was not one.
     * If the given new Cursor is the same instance is the previously set
     * Cursor, null is also returned.
     */
    public final Cursor swapCursor(Cursor newCursor) {
        // Swapping in the current cursor does nothing and must not hand it back to be closed.
        if (newCursor == cursor) {
            return null;
        }
        Cursor oldCursor = cursor;
        // Unregister first so changes on the old cursor stop toggling dataValid for this adapter.
        if (oldCursor != null) {
            if (observer != null) {
                oldCursor.unregisterDataSetObserver(observer);
            }
        }
        cursor = newCursor;
        if (newCursor != null) {
            if (observer != null) {
                newCursor.registerDataSetObserver(observer);
            }
            // Throws IllegalArgumentException when the cursor has no "_id" column.
            idColumn = newCursor.getColumnIndexOrThrow("_id");
            dataValid = true;
            // notify the observers about the new cursor
            notifyDataSetChanged();
        } else {
            idColumn = -1;
            dataValid = false;
            // notify the observers about the lack of a data set
            notifyDataSetChanged();
        }
        return oldCursor;
    }

    /**
     * Keeps dataValid in step with the cursor and redraws the list on every change.
     */
    public final class CursorDataObserver extends DataSetObserver {
        @Override public final void onChanged() {
            super.onChanged();
            dataValid = true;
            notifyDataSetChanged();
        }

        @Override public final void onInvalidated() {
            super.onInvalidated();
            dataValid = false;
            notifyDataSetChanged();
        }
    }
}
