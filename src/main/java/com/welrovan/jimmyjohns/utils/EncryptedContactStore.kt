/*
 * Keeps one ContactInfo and one Address as Gson JSON in a single encrypted preferences file, under
 * the keys "OloContactInfo" and "OloDeliveryAddress". Every call reopens the file and builds a
 * fresh Gson, so nothing is held in memory. Reads turn any exception into null. Writes skip null
 * input and only print security or I/O failures, so callers see a missing value rather than an
 * error. The has methods call the getters, so each one costs a full decrypt and parse.
 */
package com.welrovan.jimmyjohns.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.welrovan.jimmyjohns.api.internal.Address
import com.welrovan.jimmyjohns.api.internal.ContactInfo
import java.io.IOException
import java.security.GeneralSecurityException

object EncryptedContactStore {
    @JvmStatic
    fun hasContactInfo(context: Context): Boolean {
        return getContactInfo(context) != null
    }

    @JvmStatic
    fun getContactInfo(context: Context): ContactInfo? {
        try {
            val prefs = openEncryptedPrefs(context)
            // The contains check lets a missing key return null without parsing.
            if (prefs.contains("OloContactInfo")) {
                val json = prefs.getString("OloContactInfo", "")
                return createGson().fromJson(json, ContactInfo::class.java)
            }
        } catch (e: Exception) {
            // Key-store, decryption and malformed-JSON failures all end here and yield null.
            e.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun saveContactInfo(context: Context, contactInfo: ContactInfo?) {
        // A null argument leaves any stored value in place, so this method cannot clear it.
        if (contactInfo != null) {
            val gson = createGson()
            val json = gson.toJson(contactInfo)
            putEncryptedString(context, "OloContactInfo", json)
        }
    }

    @JvmStatic
    fun hasDeliveryAddress(context: Context): Boolean {
        // This checks the encrypted file that getDeliveryAddress reads.
        return getDeliveryAddress(context) != null
    }

    @JvmStatic
    fun getDeliveryAddress(context: Context): Address? {
        try {
            val prefs = openEncryptedPrefs(context)
            if (prefs.contains("OloDeliveryAddress")) {
                val json = prefs.getString("OloDeliveryAddress", "")
                return createGson().fromJson(json, Address::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun saveDeliveryAddress(context: Context, address: Address?) {
        if (address != null) {
            val gson = createGson()
            val json = gson.toJson(address)
            putEncryptedString(context, "OloDeliveryAddress", json)
        }
    }

    private fun putEncryptedString(context: Context, key: String, value: String) {
        try {
            // apply writes in the background, so disk errors after this point never reach the
            // caller.
            openEncryptedPrefs(context).edit().putString(key, value).apply()
        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    @Throws(GeneralSecurityException::class, IOException::class)
    private fun openEncryptedPrefs(context: Context): SharedPreferences {
        // Every open must use the same alias and key scheme, or values written earlier cannot be
        // decrypted.
        val masterKey = MasterKey.Builder(context, "_androidx_security_master_key_")
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        // Keys use deterministic AES256_SIV, so a plain key always maps to the same stored key and
        // contains and getString can find it. Values use AES256_GCM.
        return EncryptedSharedPreferences.create(
            context,
            "encrypted_shared_prefs",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    private fun createGson(): Gson {
        return GsonBuilder()
            .create()
    }
}
