/*
 * Chooses the action by kind. Kind 0 asks for READ_CONTACTS from a ContactsFragment, kind 1 types
 * 4 on a DialerFragment, and any other kind asks for READ_CONTACTS from a FavoritesFragment. The
 * owner is cast per branch, so kind and owner type must agree.
 */
package app.dialer;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;


public final class OptionClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment owner;

    public OptionClickListener(Fragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Fragment fragment = (ContactsFragment) owner;
                int loaderId = ContactsFragment.LOADER_ID;
                DialerUtils.requestPermission(fragment.requireActivity(), "android.permission.READ_CONTACTS");
                break;
            }
            case 1:
                DialerFragment.pressKey(KeyEvent.KEYCODE_4, ((DialerFragment) owner).context);
                break;
            default: {
                Fragment fragment1 = (FavoritesFragment) owner;
                DialerUtils.requestPermission(fragment1.requireActivity(), "android.permission.READ_CONTACTS");
                break;
            }
        }
    }
}
