/*
 * Runs the app's launch path end to end on the emulated device. The backend server is brought up,
 * the network is marked online, and the launcher intent from the package manager becomes the first
 * activity. The loop then alternates awaitNextStarted and start, each time building the activity
 * the previous one asked for, until MainTabActivity is reached. collectTexts walks the visible
 * view tree for text, and the decor view is drawn into a bitmap under native graphics mode.
 */
package com.welrovan.jimmyjohns;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The README's start command: the app starts under Robolectric from the manifest's launcher (App,
 * then the launcher activity), with the stand-in backend on localhost, follows the activity that
 * the splash starts, prints the texts of the screen it reaches and writes target/start-app.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowPlayServices.class)
public class StartAppTest {

    @Test
    public void startsFromLauncherAndReachesMainTab() throws Exception {
        // Called for its effect of bringing up the shared backend server before any screen makes a
        // request.
        server.BackendServer.shared();
        Context context = RuntimeEnvironment.getApplication();
        // The emulated device is on line: its default network reaches the internet.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Sets the capabilities on the active network, which is what a connectivity check through
        // getActiveNetwork and getNetworkCapabilities reads.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest has a launcher activity", launch);

        Activity screen = start(launch);
        // Follow what each screen starts (the launch checks run on background threads and come
        // back to the main looper) until the main tab screen.
        while (!(screen instanceof MainTabActivity)) {
            Intent next = awaitNextStarted(screen);
            assertNotNull(screen.getClass().getSimpleName() + " started no next screen", next);
            screen = start(next);
        }
        // One more second of main looper time lets the main tab run its pending posts before its
        // texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen " + screen.getClass().getSimpleName() + " shows: " + texts);

        // The decor view has a size after setup, so the bitmap matches the window; a zero width or
        // height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-app.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Activities are looked up by the class name of the intent's component, so an intent
        // without an explicit component would fail here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper (and its clock, for the logo animation) for up to 20 s of work. */
    private static Intent awaitNextStarted(Activity activity) throws InterruptedException {
        // 400 rounds of 100 ms of looper time make the 20 s budget; the 50 ms real sleep lets
        // background threads post their results to the main looper between rounds.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            // A screen that finishes without starting another ends the wait early with null, which
            // fails the caller's assertion.
            if (activity.isFinishing()) return null;
            Thread.sleep(50);
        }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        // Invisible or gone views are skipped with all their children, and empty texts are left
        // out.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
