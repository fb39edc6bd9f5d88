package app.dialer.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import com.lw.windowdialer.ContactDetailsActivity;

public final class ContactShareClickListener implements View.OnClickListener {
    public final int mode;
    public final ContactDetailsActivity activity;
    public final Object extra;
    public final String contactId;

    /**
     * Each constructor fixes the mode and the type stored in extra: a Context for mode 0 and the
     * contact name for mode 1.
     */
    public ContactShareClickListener(ContactDetailsActivity activity, Context context, String phoneNumber) {
        mode = 0;
        this.activity = activity;
        this.extra = context;
        this.contactId = phoneNumber;
    }

    public ContactShareClickListener(ContactDetailsActivity activity, String contactId, String contactName) {
        mode = 1;
        this.activity = activity;
        this.contactId = contactId;
        this.extra = contactName;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                ContactDetailsActivity activity = this.activity;
                Context context = (Context) this.extra;
                String phoneNumber = this.contactId;

                // Mode 0 texts the phone number.
                ContactDetailsActivity.sendSms(context, activity.rootActivity, phoneNumber);
                break;
            default:
                Context root = this.activity;
                // The lookup key is only known once the contact row is loaded, as for Edit.
                this.activity.loadContact(this.activity.contactId);
                String id = this.activity.lookupKey;
                String name = (String) this.extra;
                int REQUEST_CODE = ContactDetailsActivity.REQUEST_CODE;

                // The share sends a vCard URI built by appending the lookup key, not the vCard text, so the
                // receiving app reads the card through the contacts provider.
                Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, id);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/x-vcard");
                shareIntent.putExtra(Intent.EXTRA_STREAM, contactUri);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, name);
                // No chooser is used. If no app handles ACTION_SEND for "text/x-vcard",
                // startActivity throws ActivityNotFoundException.
                root.startActivity(shareIntent);
                break;
        }
    }
}
