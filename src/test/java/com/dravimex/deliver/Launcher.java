package com.dravimex.deliver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dravimex.deliver.UI.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in its host, as the launcher would: `mvn -q -B test -Dtest=Launcher` (not part of
 * the normal test run). It starts the backend stand-in, runs SplashActivity, follows the app from
 * screen to screen until it settles, prints that screen's activity and saves a picture of it in
 * target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends AppTest {

    /**
     * Follows one started activity at a time until a screen starts nothing within 15 seconds. That
     * screen is the one the app settles on.
     */
    @Test
    public void launch() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (true) {
            Activity current = screen;
            long settle = System.currentTimeMillis() + 15000;
            // The wait ends either when the next activity is started or when the 15-second
            // deadline passes. A null intent at the next line means the deadline passed.
            waitFor(() -> shadowOf(current).peekNextStartedActivity() != null || System.currentTimeMillis() > settle);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null)
                break;
            // The started intent is passed to the new activity so that its extras reach it, as
            // they would on a device.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("Screen: " + screen.getClass().getName());

        View root = screen.getWindow().getDecorView();
        // A fixed 480x800 size is used because no real window lays out the decor view. Without
        // measure and layout the view has no size, and draw yields an empty picture.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }
}
