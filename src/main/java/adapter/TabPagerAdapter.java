package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.dialer.CallLogFragment;
import app.dialer.ContactsFragment;
import app.dialer.DialerFragment;
import app.dialer.FavoritesFragment;
import app.dialer.SettingsFragment;

/**
 * The five pages of the main screen, in tab order: 0 favorites, 1 history, 2 contacts, 3 dialer,
 * 4 settings.
 */
public final class TabPagerAdapter extends FragmentPagerAdapter {

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FavoritesFragment();
            case 1:
                return new CallLogFragment();
            case 2:
                return new ContactsFragment();
            case 3:
                return new DialerFragment();
            default:
                return new SettingsFragment();
        }
    }

    @Override
    public int getCount() {
        return 5;
    }
}
