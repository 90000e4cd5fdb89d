/*
 * Checks that the packaged resources hold the app's own layouts and strings and the library
 * themes. One test inflates a layout through its R constant and again through a pinned number,
 * then checks that another pinned number is a string. The other test builds a Material button
 * under a library theme and checks that the theme gave it icon padding.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.android.material.button.MaterialButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** target/res.apk, built by aapt from src/main/res and the libraries' res/, is what the app runs on. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void appResourcesResolveByNameAndByPinnedNumber() {
        Resources res = context.getResources();
        assertTrue(LayoutInflater.from(context).inflate(com.jimmyjohns.R.layout.web_view_dialog, null) instanceof FrameLayout);
        // resources.LayoutIds.webViewDialog and app.resources.StringIds2.resIdLt3, as the code holds them
        assertTrue(LayoutInflater.from(context).inflate(2131624158, null) instanceof FrameLayout);
        // getResourceTypeName throws for an id the table does not hold, so this also proves the
        // number exists.
        assertEquals("string", res.getResourceTypeName(2132017628));
    }

    @Test
    public void libraryThemeStylesAMaterialView() {
        Context themed = new ContextThemeWrapper(context, com.google.android.material.R.style.Theme_Material3_Light);
        assertTrue(new MaterialButton(themed).getIconPadding() > 0);
    }
}
