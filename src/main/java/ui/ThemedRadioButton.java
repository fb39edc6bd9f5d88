/*
 * A radio button that can take its button tint from Material theme colours. The constructor wraps
 * the context in a theme overlay and reads buttonTint and useMaterialThemeColors from styled
 * attributes. An explicit buttonTint is applied at once. A flagged button with no tint gets the
 * theme-derived list when it attaches to a window, and setUseMaterialThemeColors applies or clears
 * that list directly. The list is built once and cached in tintList.
 */
package ui;

import android.content.res.ColorStateList;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.lw.windowdialer.R;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.resources.MaterialResources;

import com.google.android.material.internal.ThemeEnforcement;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public final class ThemedRadioButton extends AppCompatRadioButton {

  /**
   * Rows line up by index with the colours built in getMaterialThemeColorsTintList: enabled
   * checked, enabled unchecked, disabled checked, disabled unchecked. A negated attribute means
   * that state must be absent, and ColorStateList uses the first row that matches.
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
    // The context is wrapped with the given style attribute before reaching super, so the
    // theme attributes resolve against it.
    super(
        MaterialThemeOverlay.wrap(context, attrs, defStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton),
        attrs,
            defStyle);

     // getContext returns the wrapped context passed to super, so attributes resolve against the
     // overlay theme.
     android.content.Context themedContext = getContext();

     android.content.res.TypedArray a =
        ThemeEnforcement.obtainStyledAttributes(
                themedContext,
            attrs,
            R.styleable.MaterialRadioButton,
            defStyle,
            R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
    // The buttonTint attribute is applied as the button tint only when the layout sets it.
    if (a.hasValue(R.styleable.MaterialRadioButton_buttonTint)) {
       CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(themedContext, a, R.styleable.MaterialRadioButton_buttonTint));
    }
    // Defaults to false when the attribute is not set. The flag is only acted on in
    // onAttachedToWindow.
    useMaterialThemeColors = a.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false);
    // The TypedArray is recycled only after its last read, because values cannot be read after
    // recycling.
    a.recycle();
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    // Colours are read from the theme on the first call only; later calls return the cached list
    // even if the theme changes.
    if (tintList == null) {
       int controlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
       int onSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
       int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
       // Each colour lays the foreground over colorSurface at the given alpha. Checked-enabled
       // uses the full activated colour, unchecked-enabled uses onSurface at 54%, and both
       // disabled states use onSurface at 38%.
       int[] colors =
          new int[] {
            MaterialColors.layer(colorSurface, controlActivated, 1f),
            MaterialColors.layer(colorSurface, onSurface, 0.54f),
            MaterialColors.layer(colorSurface, onSurface, 0.38f),
            MaterialColors.layer(colorSurface, onSurface, 0.38f)
          };
      tintList = new ColorStateList(stateLists, colors);
    }
    return tintList;
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();

    // The theme tint is applied only when the flag is set and no tint exists yet, so a buttonTint
    // from the layout is kept.
    if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors) {
       CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
    } else {
       // Passing false clears the tint to null, which also removes any tint set from buttonTint.
       CompoundButtonCompat.setButtonTintList(this, null);
    }
  }
}
