/*
 * Renders ConfettiUtils bursts with real graphics and inspects the pixels, and checks that nothing
 * is added when the system animator scale is zero. The burst test lays out a FrameLayout as the
 * activity content and freezes the choreographer so frames advance only with the looper clock. It
 * then starts a burst at a third of the height and steps three frames. Finally it draws the parent
 * into a bitmap and checks where the non-transparent pixels fall and that some use the confetti
 * palette.
 */
package com.welrovan.jimmyjohns.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import res.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConfettiUtilsTest {

    @Test
    public void burstAtAThirdDrawsTintedPiecesAroundItsOrigin() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        // Idling runs the first layout, so the parent has the width and height used below.
        ShadowLooper.idleMainLooper();
        // With the choreographer paused, animation frames run only as the looper clock advances,
        // so the idle steps below set how far the burst has moved.
        ShadowChoreographer.setPaused(true);
        ConfettiUtils.showConfettiAtThird(activity, parent);
        // The burst is added as a single child view of the parent.
        assertEquals(1, parent.getChildCount());
        // Three 16 ms steps advance the animation by about 48 ms, keeping the pieces near their
        // origin.
        for (int i = 0; i < 3; i++) ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);

        Bitmap shot = Bitmap.createBitmap(parent.getWidth(), parent.getHeight(), Bitmap.Config.ARGB_8888);
        parent.draw(new Canvas(shot));
        // The origin is the horizontal center at one third of the height, where
        // showConfettiAtThird starts the burst.
        int x0 = parent.getWidth() / 2, y0 = parent.getHeight() / 3, drawn = 0, tinted = 0;
        int[] palette = {R.color.confetti_purple, R.color.confetti_dark, R.color.confetti_yellow,
                R.color.confetti_orange, R.color.confetti_light_green, R.color.confetti_green};
        // Each color resource id is replaced in place by its resolved ARGB value, so pixels can be
        // compared directly.
        for (int i = 0; i < palette.length; i++) palette[i] = activity.getColor(palette[i]);
        for (int x = 0; x < shot.getWidth(); x++) {
            for (int y = 0; y < shot.getHeight(); y++) {
                int pixel = shot.getPixel(x, y);
                // Zero is fully transparent, so unpainted pixels are skipped.
                if (pixel == 0) continue;
                drawn++;
                // Every painted pixel must lie within 60 px across and 30 px up or down of the
                // origin.
                assertTrue(Math.abs(x - x0) < 60 && Math.abs(y - y0) < 30);
                // Only an exact color match counts, so blended edge pixels are counted as drawn
                // but not tinted; the final check needs just one tinted pixel.
                if (Arrays.stream(palette).anyMatch(c -> c == pixel)) tinted++;
            }
        }
        assertTrue(drawn > 0 && tinted > 0);
    }

    @Test
    public void nothingIsShownWhenAnimationsAreOff() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout parent = new FrameLayout(activity);
        // With the animator duration scale at zero, both entry points return without adding
        // anything to the parent.
        Settings.Global.putFloat(activity.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        ConfettiUtils.showConfetti(activity, parent);
        ConfettiUtils.showConfettiAtPoint(10, 10, activity, parent);
        assertEquals(0, parent.getChildCount());
    }
}
