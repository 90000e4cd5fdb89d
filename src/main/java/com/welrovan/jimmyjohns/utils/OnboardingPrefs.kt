/*
 * Keeps one boolean flag in a private preferences file. shouldShowOnboarding reads it,
 * markOnboardingSeen sets it, and nothing here ever clears it.
 */
package com.welrovan.jimmyjohns.utils

import android.content.Context
import android.content.SharedPreferences
import app.resources.AppContext
import com.welrovan.jimmyjohns.api.internal.customer.Customer

/**
 * Whether the rewards onboarding has been shown on this device.
 */
object OnboardingPrefs {
    /**
     * A missing key reads as false, so a fresh install counts as not yet onboarded.
     */
    private const val KEY_SEEN = "RewardsOnboardingSeen"

    private fun prefs(): SharedPreferences =
        AppContext.getApplication().applicationContext.getSharedPreferences("Onboarding", Context.MODE_PRIVATE)

    /**
     * Only a customer with a rewards account is onboarded, and only once per device.
     */
    @JvmStatic
    fun shouldShowOnboarding(customer: Customer?): Boolean =
        customer != null && customer.hasRewardsAccount() && !prefs().getBoolean(KEY_SEEN, false)

    /**
     * apply writes to disk in the background, but the in-memory value changes at once, so the next
     * shouldShowOnboarding already returns false.
     */
    @JvmStatic
    fun markOnboardingSeen() { prefs().edit().putBoolean(KEY_SEEN, true).apply() }
}
