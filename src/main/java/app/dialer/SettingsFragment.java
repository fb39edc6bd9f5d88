package app.dialer;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lw.windowdialer.R;

import java.util.ArrayList;
import java.util.List;

import app.contacts.ui.OptionsAdapter;
import model.OptionItem;

/**
 * The settings page: a list of OptionsAdapter rows. The privacy settings row is listed only
 * while the consent flow has said privacy options are required.
 */
public class SettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        AppPreferences prefs = AppPreferences.getInstance();
        List<OptionItem> items = new ArrayList<>();
        items.add(new OptionItem(getString(R.string.rateUs), R.drawable.ic_star_border, "RATE_US"));
        items.add(new OptionItem(getString(R.string.settings_privacy_policy), R.drawable.ic_profile, "PRIVACY"));
        items.add(new OptionItem(getString(R.string.settings_terms), R.drawable.ic_edit, "TERMS"));
        items.add(new OptionItem(getString(R.string.feedback), R.drawable.ic_sms, "FEEDBACK"));
        items.add(new OptionItem(getString(R.string.themeColor), R.drawable.ic_settings, "THEME"));
        items.add(new OptionItem(getString(R.string.fontColor), R.drawable.ic_settings, "FONT"));
        items.add(new OptionItem(getString(R.string.settings_default_sim), R.drawable.ic_call_black, "SIM"));
        if (prefs.getBoolean(R.string.pref_key__can_show_privacy_setting))
            items.add(new OptionItem(getString(R.string.settings_privacy_settings), R.drawable.ic_settings, "PRIVACY_SETTINGS"));
        items.add(new OptionItem(getString(R.string.settings_blocked_numbers), R.drawable.ic_block, "BLOCKED_NUMBERS"));

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setBackgroundColor(Color.TRANSPARENT);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new OptionsAdapter(items, context, requireActivity(),
                getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels,
                prefs.getString(R.string.pref_theme_color), prefs.getString(R.string.pref_font_color)));
        return recyclerView;
    }
}
