/*
 * Stores the ids of read messages as a string set per customer email in a private preferences
 * file. Counting and marking both go through getReadMessageIds, and marking only adds ids, never
 * removes them.
 */
package com.welrovan.jimmyjohns.utils

import android.content.Context
import android.content.SharedPreferences
import app.resources.AppContext
import com.welrovan.jimmyjohns.api.internal.customer.Customer
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsMessage

/**
 * The ids of the rewards messages each customer has read, kept per customer email.
 */
object RewardsMessageStatusStore {
    private fun prefs(): SharedPreferences =
        AppContext.getApplication().applicationContext.getSharedPreferences("RewardsMessageStatus", Context.MODE_PRIVATE)

    private fun keyOf(customer: Customer): String = "read_" + customer.contactInfo.email

    @JvmStatic
    fun getReadMessageIds(customer: Customer): Set<String> = prefs().getStringSet(keyOf(customer), null)?.toSet() ?: emptySet()

    @JvmStatic
    fun countUnreadMessages(customer: Customer, messages: List<RewardsMessage>): Int {
        val read = getReadMessageIds(customer)
        // Each message in the list is counted on its own. For example, three messages with ids a,
        // b, b and only a read give 2.
        return messages.count { it.id !in read }
    }

    @JvmStatic
    fun markMessagesRead(customer: Customer, messages: List<RewardsMessage>) {
        prefs().edit().putStringSet(keyOf(customer), getReadMessageIds(customer) + messages.map { it.id }).apply()
    }

    @JvmStatic
    fun markMessageRead(customer: Customer, message: RewardsMessage) = markMessagesRead(customer, listOf(message))
}
