/*
 * Starts the local server, launches the main screen and waits until both its banner pager and its
 * category list have child views. It then prints the banner and category texts, draws the whole
 * window into a bitmap and writes that bitmap to a PNG file. NATIVE graphics mode makes the
 * drawing produce real pixels.
 */
package com.dralevo.Bhatkal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralevo.Bhatkal.Activity.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: runs the app as a phone would, with Robolectric as the host and the
 * backend stand-in as its server, prints the start screen and saves a picture of it to
 * target/screen.png. Surefire's default run leaves it out: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup banners = activity.findViewById(R.id.Newsview_pager);
        ViewGroup categories = activity.findViewById(R.id.category_recycler_view);
        // Both containers only get children once the server's answers have been handled on the
        // main looper, which waitUntil keeps running.
        StubServer.waitUntil(() -> banners.getChildCount() > 0 && categories.getChildCount() > 0);

        System.out.println("Banners:");
        for (int i = 0; i < banners.getChildCount(); i++) {
            // Each banner line prints the text of its person_mobile view followed by its
            // description.
            System.out.println("  " + text(banners.getChildAt(i), R.id.person_mobile) + "  " + text(banners.getChildAt(i), R.id.description));
        }
        System.out.println("Categories:");
        for (int i = 0; i < categories.getChildCount(); i++) {
            System.out.println("  " + text(categories.getChildAt(i), R.id.category_name));
        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the size of the laid-out decor view, with ARGB_8888 giving four bytes
        // per pixel.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the run has to start where target/
        // exists.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screen.png");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
