/*
 * Walks the app's start chain under Robolectric as a launcher would. Each newly started activity
 * becomes the current one, and only the last one is drawn. Native graphics mode lets that window
 * be drawn into a real bitmap.
 */
package my.zalritor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host does: the launcher activity named by the manifest, then each activity
 * it opens in turn. Prints the activity the app ended on and saves its window to
 * target/app-window.png. Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Returns null when the manifest names no launcher activity, and the test then fails with
        // a NullPointerException.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup runs create, start, resume and visible, with the launch intent the activity would
        // get from a real start.
        Activity current = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        // Always runs all 100 rounds, so a chain of any length within that is followed. A round in
        // which nothing started sleeps 20 ms so background work can post back, which makes the
        // walk take up to about 2 seconds.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            } else {
                Thread.sleep(20);
            }
        }
        View window = current.getWindow().getDecorView();
        // Lays out the window at a fixed 480 by 800 pixels, exactly matching the bitmap, so the
        // picture's size does not depend on the emulated display.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);
        window.draw(new Canvas(bitmap));
        // The target directory must already exist, since FileOutputStream does not create it. PNG
        // is lossless, so the quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/app-window.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The app ended on " + current.getClass().getName() + "; its window: target/app-window.png");
    }
}
