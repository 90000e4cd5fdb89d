/*
 * Builds a CustomEntryFieldValuesView and gives it two fields. It then reads the rows back through
 * the row binding of its first child, expecting one text row per field in list order.
 */
package com.welrovan.jimmyjohns.ui.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.jimmyjohns.api.internal.order.CustomEntryField;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.SimpleRowBinding;

/** A past order's details show the value of each of its custom entry fields. */
@RunWith(RobolectricTestRunner.class)
public class CustomEntryFieldValuesViewTest {

    @Test
    public void eachFieldValueIsShownInOrder() {
        Application app = RuntimeEnvironment.getApplication();
        // The view is built on the bare application, not an activity, so an AppCompat theme is
        // applied first so that its layout's themed attributes resolve.
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        CustomEntryFieldValuesView view = new CustomEntryFieldValuesView(app, null);

        view.setCustomEntryFields(Arrays.asList(
                new CustomEntryField.Builder().id("make").currentValue("Red Honda").build(),
                new CustomEntryField.Builder().id("plate").currentValue("ABC 123").build()));

        // The view's first child is the inflated row layout, and its info container holds the
        // value rows.
        LinearLayout rows = SimpleRowBinding.bind(view.getChildAt(0)).info;
        assertEquals(2, rows.getChildCount());
        assertEquals("Red Honda", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("ABC 123", ((TextView) rows.getChildAt(1)).getText().toString());
    }
}
