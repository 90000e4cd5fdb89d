/*
 * Checks WindowInsetsUtils. Once insets are dispatched, applyInsetsWithAnimation hands its
 * callback the combined system bars, the keyboard height and a corner padding. The padding and
 * margin helpers turn insets plus fixed values into view spacing.
 */
package com.welrovan.jimmyjohns.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsCompat.Type;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources.AppContext;
import app.resources.DimenIds;

@RunWith(RobolectricTestRunner.class)
public class WindowInsetsUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listenerGetsSystemImeAndCornerInsets() {
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        List<String> reports = new ArrayList<>();
        View view = new View(context);
        WindowInsetsUtils.applyInsetsWithAnimation(view, false,
                (bars, ime, corner) -> reports.add(bars + " ime=" + ime + " corner=" + corner));
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(Type.statusBars(), Insets.of(0, 24, 0, 0))
                .setInsets(Type.navigationBars(), Insets.of(0, 0, 0, 48))
                .setInsets(Type.ime(), Insets.of(0, 0, 0, 300)).build();
        // The status bar top of 24 and the navigation bar bottom of 48 merge into one Insets of
        // (0, 24, 0, 48), while the IME's bottom of 300 is passed on its own.
        ViewCompat.dispatchApplyWindowInsets(view, insets);
        // With these insets, the reported corner padding equals the minCornerPadding dimension.
        int minCorner = (int) context.getResources().getDimension(DimenIds.minCornerPadding);
        assertEquals("[" + Insets.of(0, 24, 0, 48) + " ime=300 corner=" + minCorner + "]", reports.toString());
    }

    @Test
    public void bottomSpaceTakesTheLargerValueAndMarginsNeedRoom() {
        FrameLayout group = new FrameLayout(context);
        WindowInsetsUtils.applyInsetsBottomPadding(Insets.of(0, 0, 0, 48), 16, 4, group);
        // The bottom padding is the larger of the inset 48 and 16, plus 4: 48 + 4 = 52.
        assertEquals(52, group.getPaddingBottom());
        WindowInsetsUtils.applyInsetsTopAndBottomPadding(Insets.of(0, 10, 0, 8), 16, 2, group);
        assertEquals(12, group.getPaddingTop());
        // The top is the inset plus the extra, 10 + 2 = 12, while the bottom again takes max(8,
        // 16) + 2 = 18.
        assertEquals(18, group.getPaddingBottom());
        assertFalse(group.getClipToPadding());

        View view = new View(context);
        view.setLayoutParams(new MarginLayoutParams(10, 10));
        WindowInsetsUtils.applyInsetsStartEndMargin(Insets.of(0, 0, 0, 48), 24, 20, view);
        assertEquals(20, ((MarginLayoutParams) view.getLayoutParams()).getMarginStart());
        // With 24 and 20, a bottom inset of 48 gives a start margin of 20, but one of 16 leaves
        // the end margin at 0.
        WindowInsetsUtils.applyInsetsStartEndMargin(Insets.of(0, 0, 0, 16), 24, 20, view);
        assertEquals(0, ((MarginLayoutParams) view.getLayoutParams()).getMarginEnd());
    }
}
