/*
 * Mode 0 opens the system contact editor for the contact shown in ContactDetailsActivity, and any
 * other mode asks for the call-log read permission on behalf of a CallLogFragment. The target is
 * cast according to mode, so a mismatched target throws ClassCastException.
 */
package app.dialer.listeners;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import app.dialer.CallLogFragment;
import app.dialer.DialerUtils;
import state.AppState;

import com.lw.windowdialer.ContactDetailsActivity;

/**
 * EditContactClickListener handles the edit button in ContactDetailsActivity and the call log permission request in CallLogFragment.
 */
public final class EditContactClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public EditContactClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Retrieve required fields
                ContactDetailsActivity contactDetailsActivity = (ContactDetailsActivity) this.target;
                String contactId = contactDetailsActivity.contactId;

                // Load contact details and initiate edit
                contactDetailsActivity.loadContact(contactId);
                long contactRowId = contactDetailsActivity.contactRowId;
                // The flag is set before the editor starts, so it is already true while the editor
                // is open.
                AppState.editingContact = true;
                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactRowId));
                // This extra asks the contacts editor to close itself after saving, returning to
                // this screen.
                intent.putExtra("finishActivityOnSaveCompleted", true);
                contactDetailsActivity.startActivity(intent);
                break;
            default:
                CallLogFragment fragment = (CallLogFragment) this.target;
                androidx.fragment.app.FragmentActivity permissionActivity = CallLogFragment.permissionActivity;

                // Request READ_CALL_LOG permission
                DialerUtils.requestPermission(fragment.requireActivity(), Manifest.permission.READ_CALL_LOG);
                break;
        }

    }
}
