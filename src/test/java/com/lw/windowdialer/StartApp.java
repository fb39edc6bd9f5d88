/*
 * Runs the app headless as a single Robolectric test; native graphics and the 360x740dp xhdpi
 * qualifiers give the window a real size and real pixels to draw. start picks the intent from the
 * tel property, builds and settles the activity, renders the decor view into a bitmap, then walks
 * the same tree with printTexts.
 */
package com.lw.windowdialer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start command (README): launches MainActivity as the launcher does, or
 * with a DIAL tel: intent when -Dtel=NUMBER is given, with the stand-in providers registered, lets
 * it settle, writes a PNG of its window to -Dpng (default target/screen.png) and prints the texts
 * on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Providers.register();
        String tel = System.getProperty("tel", "");
        // An unset or empty tel gives the launcher intent; a value such as 123 becomes the data
        // tel:123 on a DIAL intent.
        Intent intent = tel.isEmpty() ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling runs the work posted during setup, so both the picture and the printed texts show
        // the settled screen.
        shadowOf(getMainLooper()).idle();
        View root = activity.getWindow().getDecorView().getRootView();
        // createBitmap needs a nonzero width and height, which the fixed qualifiers and the
        // completed setup give the root.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window written to " + png + "; texts on screen:");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A hidden view, or one wholly off screen, is skipped along with all its children, so only
        // visible texts print; empty texts print nothing.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
