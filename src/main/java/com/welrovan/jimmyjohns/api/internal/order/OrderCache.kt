/*
 * Keeps the in-progress checkout choices of an order in memory: payment, gift card, contact info,
 * delivery instructions, custom entry fields and start method. The selected date and time slot
 * differ from the rest. They can only be changed through setSelectedDate and setSelectedTimeSlot,
 * which also write them to a private SharedPreferences file under keys suffixed by the order id.
 * reloadTimeAndDateSelectionsFromPrefs reads them back for a given order, and clear() resets every
 * field and empties that whole file.
 */
package com.welrovan.jimmyjohns.api.internal.order

import android.content.Context
import android.content.SharedPreferences
import com.welrovan.jimmyjohns.api.internal.ContactInfo
import com.welrovan.jimmyjohns.api.internal.payment.GiftCard
import com.welrovan.jimmyjohns.api.internal.payment.Payment
import app.resources.AppContext
import org.apache.commons.lang3.StringUtils
import org.threeten.bp.LocalDate

class OrderCache {

    private val SELECTED_TIME_AND_DATE_PREFS_FILE = "selected_time_and_date_file"
    /**
     * Both keys are prefixes, and the order id is appended to them, so order "42" uses
     * "selected_date_42" and "selected_time_slot_42".
     */
    private val KEY_SELECTED_TIME_SLOT = "selected_time_slot_"
    private val KEY_SELECTED_DATE = "selected_date_"


    val customEntryFieldsMap: MutableMap<String, String> = HashMap()
    var contactInfo: ContactInfo? = null

    /**
     * Reads return an empty string instead of null through defaultString, while a set stores null
     * unchanged in rawDeliveryInstructions.
     */
    var deliveryInstructions: String?
        get() = StringUtils.defaultString(rawDeliveryInstructions)
        set(value) {
            rawDeliveryInstructions = value
        }

    var selectedDate: LocalDate? = null
        private set

    var selectedGiftCard: GiftCard? = null
    /**
     * Only a non-null value raises paymentHasBeenSelected. Setting null, as clearSelectedPayment
     * does, leaves the flag as it was, so only clear() or a direct assignment turns it off.
     */
    var selectedPayment: Payment? = null
        set(value) {
            if (value != null) {
                paymentHasBeenSelected = true
            }
            field = value
        }
    var paymentHasBeenSelected: Boolean = false

    var selectedTimeSlot: String? = null
        private set
    var startOrderMethod: StartOrderMethod? = null
    private var rawDeliveryInstructions: String? = null

    private fun clearAllSavedTimeAndDateSelectionsFromPrefs() {
        // This clears the keys of every order in the file, not only those of the current order.
        getTimeAndDatePrefs().edit().clear().apply()
    }

    private fun getTimeAndDatePrefs(): SharedPreferences {
        return AppContext.getApplication().applicationContext.getSharedPreferences(SELECTED_TIME_AND_DATE_PREFS_FILE, Context.MODE_PRIVATE)
    }

    private fun saveSelectedDateToPrefs(orderId: String) {
        val editor = getTimeAndDatePrefs().edit()
        // A null date is passed as null, which removes the key, and apply() writes in the
        // background.
        editor.putString(KEY_SELECTED_DATE + orderId, selectedDate?.toString())
            .apply()
    }

    private fun saveSelectedTimeSlotToPrefs(orderId: String) {
        val editor = getTimeAndDatePrefs().edit()
        editor.putString(KEY_SELECTED_TIME_SLOT + orderId, selectedTimeSlot)
            .apply()
    }

    fun clear() {

        selectedPayment = null
        selectedGiftCard = null
        contactInfo = null
        deliveryInstructions = null
        customEntryFieldsMap.clear()

        selectedDate = null
        selectedTimeSlot = null
        startOrderMethod = null
        paymentHasBeenSelected = false

        clearAllSavedTimeAndDateSelectionsFromPrefs()
    }

    fun clearSelectedGiftCard() {
        selectedGiftCard = null
    }

    fun clearSelectedPayment() {
        selectedPayment = null
    }

    fun hasContactInfo(): Boolean {
        return contactInfo != null
    }

    /**
     * This tests the stored raw value, not the result of the deliveryInstructions getter after
     * defaultString.
     */
    fun hasDeliveryInstructions(): Boolean {
        return rawDeliveryInstructions != null
    }

    fun hasSelectedDate(): Boolean {
        return selectedDate != null
    }

    fun hasSelectedGiftCard(): Boolean {
        return selectedGiftCard != null
    }

    fun hasSelectedPayment(): Boolean {
        return selectedPayment != null
    }

    fun hasSelectedTimeSlot(): Boolean {
        return selectedTimeSlot != null
    }

    fun reloadTimeAndDateSelectionsFromPrefs(orderId: String) {
        val prefs = getTimeAndDatePrefs()
        val loadedDateStr = prefs.getString((KEY_SELECTED_DATE + orderId), null)
        // The date is saved as its toString() text and read back through LocalDate.parse.
        selectedDate = loadedDateStr?.let { LocalDate.parse(it) }
        // A saved time slot is only restored together with its date.
        selectedTimeSlot = if (selectedDate != null) prefs.getString((KEY_SELECTED_TIME_SLOT + orderId), null) else null
    }

    /**
     * This persists right after assigning, so the saved value follows the in-memory one for this
     * order id.
     */
    fun setSelectedDate(value: LocalDate?, orderId: String) {
        selectedDate = value
        saveSelectedDateToPrefs(orderId)
    }

    fun setSelectedTimeSlot(value: String?, orderId: String) {
        selectedTimeSlot = value
        saveSelectedTimeSlotToPrefs(orderId)
    }
}
