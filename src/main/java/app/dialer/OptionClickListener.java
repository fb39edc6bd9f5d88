package app.dialer;

import android.view.View;

import androidx.fragment.app.l_2;

import app.dialer2.DialerUtils;

/**
 * Handles clicks for several fragments, selected by kind. The owner must be the matching type: 0
 * is ContactsFragment, 1 is DialerFragment, and any other value is FavoritesFragment. A mismatch
 * throws ClassCastException.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final int kind;
    public final l_2 owner;

    public OptionClickListener(l_2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                l_2 fragment = (ContactsFragment) owner;
                int loaderId = ContactsFragment.LOADER_ID;
                // Asks for contacts read access. Loading happens only when the permission result
                // comes back.
                DialerUtils.requestPermission(fragment.p(), "android.permission.READ_CONTACTS");
                break;
            }
            case 1:
                DialerFragment.pressKey(11, ((DialerFragment) owner).context);
                break;
            default: {
                l_2 fragment1 = (FavoritesFragment) owner;
                int favoritesId = FavoritesFragment.ID;
                DialerUtils.requestPermission(fragment1.p(), "android.permission.READ_CONTACTS");
                break;
            }
        }
    }
}
