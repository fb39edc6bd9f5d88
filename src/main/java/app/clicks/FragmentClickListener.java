package app.clicks;

import android.Manifest;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The favorites page's tap-to-grant image: asks for READ_CONTACTS through the fragment, whose
 * onRequestPermissionsResult (request code 23) loads the favourites once granted.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final Fragment fragment;

    public FragmentClickListener(Fragment fragment, int kind) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 23);
    }
}
