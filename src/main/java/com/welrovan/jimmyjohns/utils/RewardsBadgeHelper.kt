/*
 * Reads the badges from the customer's rewards info and a per-customer string set in a private
 * preferences file. getUnseenBadgesSorted filters on both and sorts the result, and
 * hasUnseenBadges and shouldHighlightBadges are both built on it. markBadgesSeen adds every
 * current badge id to the stored set, so later calls filter those badges out. A null customer or
 * missing rewards info yields no badges.
 */
package com.welrovan.jimmyjohns.utils

import android.content.Context
import android.content.SharedPreferences
import android.text.SpannableStringBuilder
import app.resources.AppContext
import com.welrovan.jimmyjohns.api.internal.customer.Customer
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadge
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadgeStatus

/**
 * The customer's badges whose alert has not been shown yet: those the server has not marked seen
 * and that were not marked seen on this device (ids kept per customer email).
 */
object RewardsBadgeHelper {
    private fun prefs(): SharedPreferences =
        AppContext.getApplication().applicationContext.getSharedPreferences("RewardsBadgeStatus", Context.MODE_PRIVATE)

    /**
     * The key follows the email, so a changed email starts from an empty set.
     */
    private fun keyOf(customer: Customer): String = "seen_" + customer.contactInfo.email

    private fun badgesOf(customer: Customer?): List<RewardsBadge> = customer?.rewardsInfo?.badges ?: emptyList()

    /** Unseen badges, achieved ones first. */
    @JvmStatic
    fun getUnseenBadgesSorted(customer: Customer?): List<RewardsBadge> {
        val seen = customer?.let { prefs().getStringSet(keyOf(it), null) } ?: emptySet()
        // sortedBy is stable. For example, badges in server order A(not achieved), B(achieved),
        // C(achieved) come out B, C, A.
        return badgesOf(customer).filter { !it.isAlertModalSeen && it.id !in seen }
                .sortedBy { if (it.status == RewardsBadgeStatus.ACHIEVED) 0 else 1 }
    }

    @JvmStatic
    fun hasUnseenBadges(customer: Customer?): Boolean = getUnseenBadgesSorted(customer).isNotEmpty()

    @JvmStatic
    fun shouldHighlightBadges(customer: Customer?): Boolean = hasUnseenBadges(customer)

    @JvmStatic
    fun markBadgesSeen(customer: Customer?) {
        if (customer == null) return
        val seen = prefs().getStringSet(keyOf(customer), null) ?: emptySet()
        // Kotlin's plus builds a new set, so the set returned by getStringSet is never modified.
        // Ids already stored are kept, so the set only grows.
        prefs().edit().putStringSet(keyOf(customer), seen + badgesOf(customer).map { it.id }).apply()
    }

    /** The badge's status-end text, or null when it has none. */
    @JvmStatic
    fun formatBadgeDescription(badge: RewardsBadge): SpannableStringBuilder? =
        badge.statusEndDescription.takeIf { it.isNotEmpty() }?.let { SpannableStringBuilder(it) }
}
