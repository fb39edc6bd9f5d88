package ui;

import android.content.res.ColorStateList;

import androidx.activity.q_2;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.lw.windowdialer.R;

import colorres.ColorResolver;

import compat.ButtonTintCompat;

import styling.AttributeReader;

import theme.ContextThemer;

/**
 * A radio button that can tint itself from theme colours when useMaterialThemeColors is set and no
 * explicit button tint exists.
 */
public final class ThemedRadioButton extends AppCompatRadioButton {

  /**
   * Row order must match the colour array built in getMaterialThemeColorsTintList. Entry i of the
   * colours is used for state set i.
   */
  public static final int[][] stateLists =
      new int[][] {
        new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
      };
  public ColorStateList tintList;
  public boolean useMaterialThemeColors;

  public ThemedRadioButton(
          android.content.Context context, android.util.AttributeSet attrs, int defStyle) {
    // The context is wrapped with the default radio button style before reaching super, so the
    // theme attributes resolve against it.
    super(
        ContextThemer.wrap(context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton),
        attrs,
            R.attr.radioButtonStyle);

     android.content.Context context2 = getContext();

     android.content.res.TypedArray a =
        AttributeReader.obtain(
                context2,
            attrs,
            q_2.z,
            R.attr.radioButtonStyle,
            R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
    // Attribute 0 is applied as the button tint only when the layout sets it.
    if (a.hasValue(0)) {
       ButtonTintCompat.setButtonTint(this, ColorResolver.getColorStateList(context2, a, 0));
    }
    useMaterialThemeColors = a.getBoolean(1, false);
    a.recycle();
  }

  /**
   * Builds the list on first use and returns the cached copy afterwards. Checked enabled buttons
   * use weight 1, unchecked enabled use 0.54, and both disabled states use 0.38.
   */
  private ColorStateList getMaterialThemeColorsTintList() {
    if (tintList == null) {
       int controlActivated = q_2.i(this, R.attr.colorControlActivated);
       int onSurface = q_2.i(this, R.attr.colorOnSurface);
       int colorSurface = q_2.i(this, R.attr.colorSurface);
       int[] colors =
          new int[] {
            q_2.l(colorSurface, controlActivated, 1f),
            q_2.l(colorSurface, onSurface, 0.54f),
            q_2.l(colorSurface, onSurface, 0.38f),
            q_2.l(colorSurface, onSurface, 0.38f)
          };
      tintList = new ColorStateList(stateLists, colors);
    }
    return tintList;
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();

    // An explicit button tint takes priority. The theme tint is applied only when none is set.
    if (useMaterialThemeColors && ButtonTintCompat.getButtonTint(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  /**
   * Passing false clears the button tint to null. It does not restore the earlier tint.
   */
  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors) {
       ButtonTintCompat.setButtonTint(this, getMaterialThemeColorsTintList());
    } else {
       ButtonTintCompat.setButtonTint(this, null);
    }
  }
}
