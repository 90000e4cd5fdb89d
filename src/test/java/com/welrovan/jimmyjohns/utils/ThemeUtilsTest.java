/*
 * Checks ThemeUtils against the preferences reached through AppContext. When no theme is stored,
 * applySavedTheme writes the follow-system mode. It applies a saved MODE_NIGHT_AUTO_BATTERY as
 * follow-system, and other saved modes as they are. It also checks the labels for night modes and
 * how the system's night qualifier drives the dark-mode checks.
 */
package com.welrovan.jimmyjohns.utils;

import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY;
import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO;
import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources.AppContext;

@RunWith(RobolectricTestRunner.class)
public class ThemeUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppContext.setApplication(RuntimeEnvironment.getApplication());
    }

    private int savedMode() {
        // When PREFS_KEY_THEME is absent this returns -100, so a result of
        // MODE_NIGHT_FOLLOW_SYSTEM proves a value was written.
        return AppContext.getPreferences().getInt("PREFS_KEY_THEME", -100);
    }

    @Test
    public void savedThemeResolvesToFollowSystemWhenUnsetOrAutoBattery() {
        ThemeUtils.applySavedTheme();
        assertEquals(MODE_NIGHT_FOLLOW_SYSTEM, savedMode());
        ThemeUtils.persistThemeMode(MODE_NIGHT_AUTO_BATTERY);
        ThemeUtils.applySavedTheme();
        // AUTO_BATTERY is what is saved, but the mode applied is follow-system.
        assertEquals(MODE_NIGHT_FOLLOW_SYSTEM, ThemeUtils.getDefaultNightMode());
        ThemeUtils.persistThemeMode(MODE_NIGHT_NO);
        ThemeUtils.applySavedTheme();
        assertEquals(MODE_NIGHT_NO, savedMode());
        assertEquals(MODE_NIGHT_NO, ThemeUtils.getDefaultNightMode());
    }

    @Test
    public void labelsAndSystemDarkMode() {
        assertEquals(context.getString(com.jimmyjohns.R.string.theme_light), ThemeUtils.getThemeLabel(context, MODE_NIGHT_NO));
        assertEquals(context.getString(com.jimmyjohns.R.string.theme_follow_system),
                ThemeUtils.getThemeLabel(context, MODE_NIGHT_FOLLOW_SYSTEM));
        String dark = context.getString(com.jimmyjohns.R.string.theme_dark);
        assertEquals(dark, ThemeUtils.getThemeLabel(context, ThemeUtils.getWebViewForceDarkMode(context)));
        assertFalse(ThemeUtils.isSystemInDarkMode(context));
        // setQualifiers with +night switches the configuration to night mode for the remaining
        // assertions.
        RuntimeEnvironment.setQualifiers("+night");
        assertTrue(ThemeUtils.isSystemInDarkMode(context));
        assertEquals(MODE_NIGHT_YES, ThemeUtils.getWebViewForceDarkMode(context));
    }
}
