/*
 * Persists one tier code string under a single key in the app's private "TierCode" preferences.
 * Saving writes asynchronously via apply, and reading returns null until a code has been saved.
 */
package com.welrovan.jimmyjohns.utils

import android.content.Context
import android.content.SharedPreferences
import app.resources.AppContext

object TierCodeStore {
    private fun getTierCodePreferences(): SharedPreferences =
        AppContext.getApplication().applicationContext.getSharedPreferences("TierCode", Context.MODE_PRIVATE)

    @JvmStatic
    fun saveLastKnownTierCode(tierCode: String) { getTierCodePreferences().edit().putString("LastKnownTierCode", tierCode).apply() }

    @JvmStatic
    fun getLastKnownTierCode(): String? = getTierCodePreferences().getString("LastKnownTierCode", null)
}
