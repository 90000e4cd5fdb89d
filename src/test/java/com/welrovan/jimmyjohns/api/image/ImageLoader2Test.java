/*
 * Checks that ImageLoader2.loadImageWithCallback, given the URL of an SVG file, puts a drawable
 * into an attached ImageView and reports loadInto to the callback, and that a missing file or a
 * blank URL reports clear instead. The load helper builds a fresh activity for each call, empties
 * the shared calls list, starts the load, then pumps the main looper until the callback has
 * recorded something.
 */
package com.welrovan.jimmyjohns.api.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class ImageLoader2Test {
    /**
     * Records callback invocations in order, shared by the callback and the assertions; load
     * empties it first so each assertion sees only that load's calls.
     */
    private final List<String> calls = new ArrayList<>();
    private final ImageLoader callback = new ImageLoader() {
        // The recorded argument is whatever the loader passes, which the test expects to be
        // "Badge", the second argument of loadImageWithCallback, not the file URL.
        public void loadInto(ImageView imageView, String imageUrl) { calls.add("loadInto " + imageUrl); }
        public void clear() { calls.add("clear"); }
    };

    private ImageView load(String url) throws InterruptedException {
        // coil loads into attached views only.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(64, 64));
        calls.clear();
        ImageLoader2.loadImageWithCallback(url, "Badge", view, callback);
        // Polls at most 100 times with a 20 ms sleep between rounds, about two seconds in all, and
        // stops as soon as any call is recorded; a load that never calls back leaves calls empty
        // and fails the assertion.
        for (int i = 0; i < 100 && calls.isEmpty(); i++, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view;
    }

    @Test
    public void anSvgImageLoadsThroughTheAppLoaderElseTheCallbackClears() throws Exception {
        File svg = File.createTempFile("badge", ".svg");
        Files.writeString(svg.toPath(), "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"8\" height=\"8\"><rect width=\"8\" height=\"8\" fill=\"red\"/></svg>");
        ImageView view = load(svg.toURI().toString());
        // Exactly one call: a successful load does not also clear.
        assertEquals(List.of("loadInto Badge"), calls);
        assertNotNull(view.getDrawable());

        // A file that does not exist in the same temporary directory takes the clear path.
        load(new File(svg.getParent(), "missing.svg").toURI().toString());
        assertEquals(List.of("clear"), calls);
        load(" ");
        assertEquals(List.of("clear"), calls);
    }
}
