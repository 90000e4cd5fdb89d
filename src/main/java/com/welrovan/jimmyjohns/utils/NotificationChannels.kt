package com.welrovan.jimmyjohns.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import androidx.core.app.NotificationManagerCompat
import app.resources.AppContext
import app.resources.StringIds
import cart.CartPresenter
import com.welrovan.jimmyjohns.api.internal.customer.Customer
import permissions.PermissionType

object NotificationChannels {
    @JvmStatic
    fun describeChannels(context: Context, types: List<PermissionType>): String {
        val parts = mutableListOf<String>()
        for (type: PermissionType in types) {
            // Skips non-push types and channels already enabled, so only disabled push channels
            // are named; if none are, the joined text is empty.
            if ((type != PermissionType.PUSH_ORDER_TRACKER && type != PermissionType.PUSH_REWARDS) || isChannelEnabled(context, type)) {
                continue
            }
            else {
                parts.add(getChannelName(context, type))
            }
        }
        // Two names are joined as "A and B".
        return context.getString(StringIds.allow_notifications, parts.joinToString(" and "))
    }

    /**
     * Describes this type of notification channel.
     */
    @JvmStatic
    fun describeChannel(context: Context, type: PermissionType): String {
        val types = mutableListOf<PermissionType>()
        types.add(type)
        return describeChannels(context, types)
    }

    /**
     * Yields the notification channel ID for the given [PermissionType].
     *
     * @param type The permission type.
     * @return The channel ID string.
     */
    private fun getChannelId(type: PermissionType): String {
        // These ids must match the ones created in createChannels; a mismatch makes
        // isChannelEnabled find no channel and report it enabled.
        return when (type) {
            PermissionType.PUSH_ORDER_TRACKER -> "fcm_fallback_notification_channel"
            PermissionType.PUSH_REWARDS -> "jjs-rewards"
        }
    }

    /**
     * Little user-friendly text describing this channel.
     *
     * @return A string describing the channel.
     */
    private fun getChannelName(context: Context, type: PermissionType): String {
        return when (type) {
            PermissionType.PUSH_ORDER_TRACKER -> context.getString(StringIds.order_notifications)
            PermissionType.PUSH_REWARDS -> context.getString(StringIds.send_loyalty_pending)
        }
    }

    /**
     * Derives a preference key for a given type and customer.
     * @param customer The customer whose preference this is.
     * @param type The type which is being stored.
     * @return The key.
     */
    private fun getCustomerKey(customer: Customer, type: PermissionType): String {
        // Email and lowercase type name are joined with no separator, e.g. an email followed by
        // "push_rewards".
        return customer.contactInfo.email + getTypeKey(type)
    }

    /**
     * Derives the preference key for a given type as applicable to all users.
     * @param type The type which is being stored.
     * @return The key.
     */
    private fun getTypeKey(type: PermissionType): String {
        // lowercase() uses the root locale, so PUSH_REWARDS is always "push_rewards"; renaming an
        // entry orphans its stored values.
        return type.name.lowercase()
    }

    private fun getPreferences(): SharedPreferences {
        // Global and per-customer flags share this one file.
        return AppContext.getApplication().getSharedPreferences("push_manager", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun createChannels(context: Context) {
        val notificationManager = NotificationManagerCompat.from(context)
        // Creating an existing id again keeps the user's importance setting.
        notificationManager.createNotificationChannel(NotificationChannel(
            "fcm_fallback_notification_channel", context.getString(StringIds.order_notifications), NotificationManager.IMPORTANCE_DEFAULT))
        notificationManager.createNotificationChannel(NotificationChannel(
            "jjs-rewards", context.getString(StringIds.send_loyalty_pending), NotificationManager.IMPORTANCE_DEFAULT))

        // Runs on every call but only writes types that have no global flag yet.
        migrateLegacySettings()
    }

    /**
     * Returns whether or not push notification types is enabled for this app.
     */
    @JvmStatic
    fun isEnabled(customer: Customer?, type: PermissionType): Boolean {
        customer?.let {
            // A customer with no stored flag falls back to the type default, not to the global
            // flag.
            return getPreferences().getBoolean(getCustomerKey(it, type), type.isEnabledByDefault())
        } ?: return getPreferences().getBoolean(getTypeKey(type), type.isEnabledByDefault())
    }

    private fun migrateLegacySettings() {
        for (type: PermissionType in PermissionType.values()) {
            if (!getPreferences().contains(getTypeKey(type))) {
                // Perform standard migration for this type.
                var enabled: Boolean = type.isEnabledByDefault()

                if (type == PermissionType.PUSH_ORDER_TRACKER) {
                    // Look for this type of legacy setting, which could be "false".
                    val legacyOrderTrackerPrefs = AppContext.getApplication().getSharedPreferences("order_tracker_enabled", Context.MODE_PRIVATE)

                    // Only an explicit false is carried over; a legacy true or missing value
                    // leaves the default.
                    if (legacyOrderTrackerPrefs.contains("order_tracker_enabled")
                        && !legacyOrderTrackerPrefs.getBoolean("order_tracker_enabled", false)) {
                        // If it's false, drop the legacy preference and carry the value forward.
                        legacyOrderTrackerPrefs.edit().remove("order_tracker_enabled").apply()
                        enabled = false
                    }
                }
                // Also pushes the value into CartPresenter, not just into preferences.
                setEnabled(null, type, enabled)
            }
        }
    }

    /**
     * Returns whether or not the type of notification channel is enabled in general and for this app.
     */
    @JvmStatic
    fun isTypeActive(customer: Customer?, type: PermissionType): Boolean {
        val context = AppContext.getApplication().applicationContext
        // Both the system setting and the stored flag must be on.
        return isChannelEnabled(context, type) && isEnabled(customer, type)
    }

    /**
     * Returns whether or not this type of notification channel is enabled in general (for the phone as a whole,
     * i.e. whether or not the user has allowed notifications for this app for this type of notification).
     */
    @JvmStatic
    fun isChannelEnabled(context: Context, type: PermissionType): Boolean {
        val channelId = getChannelId(type)
        // The app-wide switch wins over any channel setting.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            // Notifications are not enabled by the user's preferences for the app as a whole.
            return false
        }

        if ("" == channelId) {

            // No channel ID to look up.
            return false
        }
        else {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val notificationChannel = notificationManager.getNotificationChannel(channelId)
            if (notificationChannel != null) {
                // IMPORTANCE_NONE means the user turned this channel off.
                return notificationChannel.importance != NotificationManager.IMPORTANCE_NONE
            }

            // A channel that cannot be found counts as enabled.
            return true
        }
    }

    @JvmStatic
    fun setEnabled(customer: Customer?,
                   type: PermissionType,
                   enabled: Boolean) {
        val cartPresenter = CartPresenter.getInstance()

        when (type) {
            PermissionType.PUSH_ORDER_TRACKER -> cartPresenter.sendOrderTrackerProperty(enabled)
            PermissionType.PUSH_REWARDS -> cartPresenter.sendRewardsPushProperty(enabled)
        }

        // The global flag is always written, so the last choice also becomes the default for
        // lookups without a customer.
        getPreferences().edit().putBoolean(getTypeKey(type), enabled).apply()

        customer?.let {
            getPreferences().edit().putBoolean(getCustomerKey(customer, type), enabled).apply()
        }
    }
}
