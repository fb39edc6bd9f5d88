/*
 * Opens a modal options dialog when a contact tile is long-pressed. It clears the shared dialog
 * layout held in AppState, then builds a dimmed full-screen overlay with a centred panel showing
 * the name, the number and two accent-coloured buttons. Their actions go to their own listeners:
 * one gets the number to make a call, the other gets the name for the remove_from_favorite action.
 * Sizes come from the favorites fragment's screen dimensions and colours from its theme, and
 * returning true consumes the long press, so no tap follows it.
 */
package app.contacts.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lw.windowdialer.R;

import java.util.Objects;

import app.dialer.FavoritesFragment;
import app.dialer.DialerUtils;
import app.dialer.listeners.ContactActionListener;
import app.setup.OpenContactClickListener;
import state.AppState;
import widgets.ColoredPolygonView;

public final class GroupItemLongClickListener implements View.OnLongClickListener {

    public final ContactListAdapter adapter;
    public final String name;
    public final String number;


    public GroupItemLongClickListener(ContactListAdapter contactListAdapter, ContactListAdapter.ContactViewHolder contactViewHolder, String name, String number) {
        this.adapter = contactListAdapter;
        this.name    = name;
        this.number  = number;
    }

    @Override
    public final boolean onLongClick(View v) {
        FavoritesFragment fragment = (FavoritesFragment) adapter.longClickHandler;
        Objects.requireNonNull(fragment);
        // Earlier dialog content is removed first, so the shared layout holds only this dialog.
        AppState.dialogLayout.removeAllViews();
        ViewGroup container = AppState.dialogLayout;
        Context context = fragment.context;
        FragmentActivity activity = fragment.activity;
        int width = fragment.screenWidth;
        int height = fragment.screenHeight;
        String accentColor = fragment.themeColor;
        String textColor = fragment.fontColor;
        // Every size comes from the screen size; a 1000x2000 screen gives spacing 33, a dialog of
        // 800x800, buttons of 640x160 and text lines of 720x80.
        int spacing = height / 60;
        int dialogWidth = width * 80 / 100;
        int dialogHeight = height * 40 / 100;
        int buttonWidth = dialogWidth * 80 / 100;
        int buttonHeight = height * 8 / 100;

        // dimmed full-screen overlay holding the dialog
        RelativeLayout overlay = new RelativeLayout(context);
        overlay.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A translucent black overlay dims the screen behind the dialog.
        overlay.setBackgroundColor(Color.parseColor("#E6000000"));

        LinearLayout dialog = new LinearLayout(context);
        RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight);
        dialogParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        dialog.setLayoutParams(dialogParams);
        // A clickable panel consumes taps made on it, so they do not fall through to the overlay.
        dialog.setClickable(true);
        dialog.setOrientation(LinearLayout.VERTICAL);
        dialog.setGravity(Gravity.CENTER);
        overlay.addView(dialog);
        DialerUtils.setRoundedBackground(dialog, "000000", accentColor, spacing / 4, 0);

        TextView nameView = new TextView(context);
        int textWidth = dialogWidth * 90 / 100;
        int textHeight = buttonHeight / 2;
        nameView.setLayoutParams(new LinearLayout.LayoutParams(textWidth, textHeight));
        nameView.setGravity(Gravity.CENTER);
        nameView.setText(name);
        DialerUtils.styleTextView(nameView, 20, textColor, 1);
        dialog.addView(nameView);

        TextView numberView = new TextView(context);
        numberView.setLayoutParams(new LinearLayout.LayoutParams(textWidth, textHeight));
        numberView.setGravity(Gravity.CENTER);
        numberView.setText(number);
        DialerUtils.styleTextView(numberView, 15, "888888", 0);
        dialog.addView(numberView);

        ColoredPolygonView callButton = new ColoredPolygonView(context, buttonWidth, buttonHeight, accentColor);
        ViewGroup.MarginLayoutParams callParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        // The call button sits two spacings below the number, and the remove button one spacing
        // below the call button.
        callParams.setMargins(0, spacing * 2, 0, 0);
        callButton.setLayoutParams(callParams);
        callButton.setBackgroundColor(Color.TRANSPARENT);
        dialog.addView(callButton);

        TextView callText = new TextView(context);
        callText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        callText.setGravity(Gravity.CENTER);
        callText.setText(context.getResources().getString(R.string.make_a_call));
        DialerUtils.styleTextView(callText, 15, "000000", 1);
        callButton.addView(callText);
        // The click listener goes on the text view, which fills the whole button through
        // MATCH_PARENT, so a tap anywhere on the button reaches it.
        callText.setOnClickListener(new OpenContactClickListener(number, context, activity));

        ColoredPolygonView removeButton = new ColoredPolygonView(context, buttonWidth, buttonHeight, accentColor);
        ViewGroup.MarginLayoutParams removeParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        removeParams.setMargins(0, spacing, 0, 0);
        removeButton.setLayoutParams(removeParams);
        removeButton.setBackgroundColor(Color.TRANSPARENT);
        dialog.addView(removeButton);

        TextView removeText = new TextView(context);
        removeText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        removeText.setGravity(Gravity.CENTER);
        removeText.setText(context.getResources().getString(R.string.remove_from_favorite));
        DialerUtils.styleTextView(removeText, 15, "000000", 1);
        removeButton.addView(removeText);
        // The remove action is given the contact's name, not its number.
        removeText.setOnClickListener(new ContactActionListener(context, activity, name));

        container.addView(overlay);
        // The shared layout is made visible only after the new overlay is added, so it never shows
        // empty or with the old dialog.
        AppState.dialogLayout.setVisibility(View.VISIBLE);

        return true;
    }
}
