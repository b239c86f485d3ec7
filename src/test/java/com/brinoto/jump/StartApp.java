/*
 * Runs the app's launch path under Robolectric as a demonstration rather than a check:
 * Host.launchMain brings up MainActivity, then show prints every visible text of a view tree and
 * renders the whole window into a PNG file. The drawer is opened and Host.settle is called before
 * the second picture, so the menu is drawn in its open state. Native graphics mode and the fixed
 * 360x640dp xhdpi qualifier give the decor view real pixel dimensions to size the bitmap from.
 */
package com.brinoto.jump;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.brinoto.jump.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The start command's example (README, "Start"): does the host's part under Robolectric with the
 * stub server up, follows the launcher activity to MainActivity, prints the texts it shows and
 * writes pictures of it, as started and with its drawer menu open, to target/start/. Not one of
 * the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws IOException {
        MainActivity main = Host.launchMain();
        View screen = main.getWindow().getDecorView();
        show("MainActivity shows:", screen, "MainActivity.png");

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Passing false skips the slide animation, so the drawer is fully open at once instead of
        // part-way across.
        drawer.openDrawer(GravityCompat.START, false);
        Host.settle();
        show("With its drawer menu open:", main.findViewById(R.id.expand_nav_menu), "MainActivity-drawer.png");
    }

    private static void show(String title, View view, String picture) throws IOException {
        System.out.println(title);
        print(view);

        // The picture always covers the whole window: whatever view is passed, its root view is
        // drawn, so the drawer shot also shows the screen behind the menu.
        View screen = view.getRootView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start", picture);
        // Creates target/start on the first run; the result of mkdirs is not checked, so a missing
        // folder surfaces as the FileOutputStream exception.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /** Prints each shown text, or an empty field's hint in brackets. */
    private static void print(View view) {
        // A hidden or gone view is skipped together with its whole subtree, so texts of screens
        // that are not shown never print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                System.out.println("  " + text.getText());
            } else if (text.getHint() != null) {
                System.out.println("  [" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
