package app.dialer;

import android.content.Context;
import android.content.SharedPreferences;

import com.lw.windowdialer.R;

/**
 * The app's settings in SharedPreferences, keyed by the pref_* strings. The first init writes the
 * first-run defaults.
 */
public final class AppPreferences {

    private static AppPreferences instance;
    private final Context context;
    private final SharedPreferences prefs;

    private AppPreferences(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        if (!prefs.contains(key(R.string.pref_is_term_condition_dialog_open))) {
            prefs.edit()
                    .putBoolean(key(R.string.pref_is_term_condition_dialog_open), true)
                    .putBoolean(key(R.string.pref_is_ask_permission_dialog_open), false)
                    .putBoolean(key(R.string.pref_is_config_done), false)
                    .putBoolean(key(R.string.pref_is_rating_done), false)
                    .putBoolean(key(R.string.pref_key__show_ads_key), true)
                    .putBoolean(key(R.string.pref_key__show_test_ads), false)
                    .putBoolean(key(R.string.pref_key__can_show_privacy_setting), false)
                    .putString(key(R.string.pref_theme_color), "0B3D91")
                    .putString(key(R.string.pref_font_color), "FFFFFF")
                    .putInt(key(R.string.pref_default_page_key), 1)
                    .putInt(key(R.string.pref_sim_selected), 0)
                    .putInt(key(R.string.pref_app_rater_target_index), 20)
                    .putInt(key(R.string.pref_app_rater_running_index), 0)
                    .putInt(key(R.string.pref_key__ads_count_value_key), 1)
                    .apply();
        }
    }

    public static void init(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) instance = new AppPreferences(context);
    }

    public static AppPreferences getInstance() {
        return instance;
    }

    private String key(int id) {
        return context.getString(id);
    }

    public boolean getBoolean(int id) {
        return prefs.getBoolean(key(id), false);
    }

    public void putBoolean(int id, boolean value) {
        prefs.edit().putBoolean(key(id), value).apply();
    }

    public int getInt(int id) {
        return prefs.getInt(key(id), 0);
    }

    public void putInt(int id, int value) {
        prefs.edit().putInt(key(id), value).apply();
    }

    public String getString(int id) {
        return prefs.getString(key(id), "");
    }

    public void putString(int id, String value) {
        prefs.edit().putString(key(id), value).apply();
    }
}
