/*
 * Forwards the tap as a permission request made by the fragment.
 */
package core;

import android.Manifest;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The contacts page's tap-to-grant image: asks for READ_CONTACTS through the fragment, whose
 * onRequestPermissionsResult (request code 23) loads the contacts once granted.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Fragment fragment;

    public ActionClickListener(Fragment fragment, int kind) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // 23 must match the code the fragment checks in onRequestPermissionsResult, or the grant
        // goes unhandled.
        fragment.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 23);
    }
}
