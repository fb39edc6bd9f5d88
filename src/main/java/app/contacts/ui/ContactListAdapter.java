/*
 * Binds contact tiles from a cursor, each tile stacking a square avatar, which shows a photo or
 * upper-cased initials, above a centred name. onCreateViewHolder builds the views in code and
 * ContactViewHolder finds them again by child index. bindViewHolder records the holder's cursor
 * position and attaches a tap listener that places a call and a long-press listener that opens an
 * options dialog, each only when its handler was given.
 */
package app.contacts.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lw.windowdialer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.contacts.delegates.ItemClickDelegate;
import app.contacts.delegates.ItemLongClickDelegate;
import de.hdodenhof.circleimageview.CircleImageView;
import app.dialer.DialerUtils;
import widgets.ColoredPolygonView;

public final class ContactListAdapter extends CursorAdapterBase {
    /**
     * Holds the last cursor position bound to each holder; it is written on every bind and nothing
     * here clears it.
     */
    public final ArrayMap<ContactViewHolder, Integer> viewHolders = new ArrayMap<>();

    public final ItemClickDelegate clickHandler;
    public final ItemLongClickDelegate longClickHandler;
    public Context windowContext;
    public String avatarColor;
    public String textColor;
    public int width;
    public int height;
    public int margin;

    public ContactListAdapter(Context windowContext, String avatarColor, String textColor, int width, int height, ItemClickDelegate clickHandler, ItemLongClickDelegate longClickHandler) {
        super(windowContext);
        this.windowContext   = windowContext;
        this.avatarColor     = avatarColor;
        this.textColor       = textColor;
        this.width           = width;
        this.height          = height;
        // The gap above the name is 5% of the avatar side, which is 25% of the width, using
        // integer division at each step; for width 1000 the avatar is 250 and the margin is 12.
        this.margin          = ((width * 25) / 100 * 5) / 100;
        this.clickHandler    = clickHandler;
        this.longClickHandler= longClickHandler;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context windowContext = this.windowContext;
        int width = this.width;
        int height = this.height;
        String avatarColor = this.avatarColor;

        LinearLayout item = new LinearLayout(windowContext);
        // Tiles fill the cell width at a fixed height and stack their children vertically, centred
        // horizontally.
        item.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        item.setOrientation(LinearLayout.VERTICAL);

        // avatar: initials text with a photo on top
        int avatarSize = width * 25 / 100;
        // The avatar side is a quarter of the width, e.g. 250 for width 1000. Inside it the
        // initials sit at index 0 and the photo at index 1, as ContactViewHolder expects.
        ColoredPolygonView avatarView = new ColoredPolygonView(windowContext, avatarSize, avatarSize, avatarColor);
        RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
        avatarView.setLayoutParams(avatarParams);
        avatarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        avatarView.setBackgroundColor(Color.TRANSPARENT);
        item.addView(avatarView, 0);

        TextView initialsView = new TextView(windowContext);
        initialsView.setLayoutParams(new RelativeLayout.LayoutParams(avatarSize, avatarSize));
        DialerUtils.styleTextView(initialsView, 30, textColor, 1);
        initialsView.setGravity(Gravity.CENTER);
        avatarView.addView(initialsView, 0);

        View photoView = new CircleImageView(windowContext);
        RelativeLayout.LayoutParams photoParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
        photoView.setLayoutParams(photoParams);
        photoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        avatarView.addView(photoView, 1);

        TextView nameView = new TextView(windowContext);
        ViewGroup.MarginLayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margin computed in the constructor separates the name from the avatar above it.
        nameParams.setMargins(0, margin, 0, 0);
        nameView.setLayoutParams(nameParams);
        DialerUtils.styleTextView(nameView, 15, textColor, 1);
        nameView.setGravity(Gravity.CENTER);
        int padding = width / 20;
        nameView.setPadding(padding, 0, padding, 0);
        // The name goes at tile index 1, after the avatar at 0; ContactViewHolder relies on this
        // order.
        item.addView(nameView, 1);

        return new ContactViewHolder(item);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        final ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
        int position = cursor.getPosition();
        viewHolders.put(contactViewHolder, position);

        final String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
        String photoUri = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI));

        final List<String> numberList = new ArrayList<>();
        final String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        if (number != null) numberList.add(number);

        // contactNumber is the row's NUMBER value or null; with null, the tap listener places no
        // call.
        final String contactNumber = !numberList.isEmpty() ? numberList.get(0) : null;

        contactViewHolder.nameView.setText(name);
        // Photo visibility is set here and then set again by whichever branch runs, so the final
        // state depends only on whether a thumbnail URI exists.
        contactViewHolder.photoView.setVisibility(View.VISIBLE);

        if (photoUri != null) {
            contactViewHolder.photoView.setImageURI(Uri.parse(photoUri));
            contactViewHolder.photoView.setVisibility(View.VISIBLE);
            contactViewHolder.initialsView.setVisibility(View.GONE);
        } else {
            // Without a photo, the default drawable is set and hidden. The initials follow the
            // same rule as the index list: two characters, one, or UN for a null or empty name,
            // e.g. 'Bo' shows BO.
            contactViewHolder.photoView.setImageResource(R.drawable.ic_account_circle_black);
            contactViewHolder.photoView.setVisibility(View.GONE);
            String initials = name != null && name.length() >= 2 ? name.substring(0, 2)
                    : name != null && name.length() >= 1 ? name.substring(0, 1) : "UN";
            contactViewHolder.initialsView.setText(initials.toUpperCase(Locale.ROOT));
            contactViewHolder.initialsView.setVisibility(View.VISIBLE);
        }

        // Listeners are replaced on each bind so a recycled tile acts on its current row; the name
        // and number captured here drive the call and the long-press dialog.
        if (clickHandler != null) {
            contactViewHolder.itemView.setOnClickListener(new GroupItemClickListener(this, contactViewHolder, name, contactNumber));
        }
        if (longClickHandler != null) {
            contactViewHolder.itemView.setOnLongClickListener(new GroupItemLongClickListener(this, contactViewHolder, name, contactNumber));
        }
    }

    /**
     * Views are found by child index: child 0 is the avatar, cast to RelativeLayout and holding
     * the initials and then the photo, and child 1 is the name.
     */
    public static final class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView initialsView;
        public CircleImageView photoView;

        public ContactViewHolder(LinearLayout v) {
            super(v);
            RelativeLayout initialsContainer = (RelativeLayout) v.getChildAt(0);
            this.initialsView = (TextView) initialsContainer.getChildAt(0);
            this.photoView = (CircleImageView) initialsContainer.getChildAt(1);
            this.nameView = (TextView) v.getChildAt(1);
        }
    }
}
