package app.dialer.listeners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.view.View;
import android.widget.Toast;

import app.dialer.CallLogFragment;
import app.dialer.ItemActionAdapter;
import app.dialer2.DialerUtils;

import com.lw.windowdialer.MainActivity;
import com.lw.windowdialer.R;
import com.lw.windowdialer.RecentContactDetailsActivity;

import java.util.Objects;

import model.ContactItem;
import state.AppState;

/**
 * action selects the click behaviour. 0 opens SMS for a number, 1 calls a contact list entry, and
 * any other value removes a favourite.
 */
public final class ContactActionListener implements View.OnClickListener {
    public final int action;
    public final Object context;
    public final Object object;
    public final Object object2;

    /**
     * This constructor always uses action 2, which falls into the favourite-removal branch:
     * context4 is a Context and object an Activity.
     */
    public ContactActionListener(Context context2, Activity activity, String str) {
        this.action = 2;
        this.object = activity;
        this.context = context2;
        this.object2 = str;
    }

    /**
     * The argument types must match the action. For 0: activity, Context, number String. For 1:
     * ItemActionAdapter, unused, ContactItem.
     */
    public ContactActionListener(Object obj, Object obj2, Object obj3, int i) {
        this.action = i;
        this.object = obj;
        this.context = obj2;
        this.object2 = obj3;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Opens the default SMS app for the number
                RecentContactDetailsActivity recentContactDetailsActivity = (RecentContactDetailsActivity) this.object;
                Context context3 = (Context) this.context;
                String str = (String) this.object2;
                Activity detailsActivity = recentContactDetailsActivity.activityAlias;
                try {
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    intent.addCategory("android.intent.category.DEFAULT");
                    // Uri.encode keeps characters such as '+' or '#' in the number from being read
                    // as URI syntax.
                    intent.setData(Uri.parse("smsto:" + Uri.encode(str)));
                    intent.putExtra("android.intent.extra.TEXT", "");
                    intent.putExtra("address", str);
                    intent.putExtra("sms_body", "");
                    String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(context3);
                    if (defaultSmsPackage != null) {
                        // Pinning the default SMS package avoids a chooser. With no default set,
                        // any SENDTO handler may answer.
                        intent.setPackage(defaultSmsPackage);
                    }
                    // When nothing resolves, the click does nothing. The catch only covers a start
                    // that fails after resolving.
                    if (intent.resolveActivity(context3.getPackageManager()) != null) {
                        detailsActivity.startActivity(intent);
                        return;
                    }
                    return;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(context3, "No default sms app found", 0).show();
                    return;
                }
            case 1:
                // Calls the number of a contact list entry
                ItemActionAdapter adapter = (ItemActionAdapter) this.object;
                ContactItem item = (ContactItem) this.object2;
                CallLogFragment page = (CallLogFragment) adapter.owner;
                // Fails early with NullPointerException when the adapter has no owner page.
                Objects.requireNonNull(page);
                DialerUtils.placeCall(CallLogFragment.permissionActivity, CallLogFragment.permissionActivity, DialerUtils.encodeDialString(item.number), "MainActivity");
                return;
            default:
                // Removes the contact from the favorites
                Context context4 = (Context) this.context;
                Activity activity = (Activity) this.object;
                String str2 = (String) this.object2;
                if ((androidx.core.content.ContextCompat.checkSelfPermission(context4, "android.permission.WRITE_CONTACTS") == 0)) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("starred", 0);
                    // Matching is by display name, so every contact with that name loses its
                    // starred flag. The toast shows even when nothing matched.
                    MainActivity.activity.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, contentValues, "display_name= ?", new String[]{str2});
                    Toast.makeText(context4, "" + context4.getResources().getString(R.string.remove_from_favorite), 0).show();
                    View view2 = AppState.dialogLayout;
                    // 0 is VISIBLE and 8 is GONE. The popup is hidden only if it is currently
                    // shown.
                    if (view2 != null && view2.getVisibility() == 0) {
                        AppState.dialogLayout.setVisibility(8);
                        return;
                    }
                    return;
                }
                // Without the permission nothing is changed; the user has to tap again after
                // granting it.
                DialerUtils.requestPermission(activity, "android.permission.WRITE_CONTACTS");
                return;
        }
    }
}
