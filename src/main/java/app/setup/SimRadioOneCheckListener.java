/*
 * Listener for the first-SIM radio button. Once its button is checked, it unchecks the two other
 * buttons it holds and writes 0 to the selected-SIM preference.
 */
package app.setup;

import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.dialer.AppPreferences;

import com.lw.windowdialer.R;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class SimRadioOneCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final AppCompatRadioButton btn1;
    public final AppCompatRadioButton btn2;

    @Override
    public final void onCheckedChanged(android.widget.CompoundButton buttonView, final boolean isChecked) {
        final AppCompatRadioButton _btn1 = btn1;
        final AppCompatRadioButton _btn2 = btn2;
        // The state is read from buttonView rather than the isChecked argument, and an uncheck
        // leaves the preference unchanged.
        if (buttonView.isChecked()) {
            _btn1.setChecked(false);
            _btn2.setChecked(false);

            AppPreferences.getInstance().putInt(R.string.pref_sim_selected, 0);


        }
    }


}
