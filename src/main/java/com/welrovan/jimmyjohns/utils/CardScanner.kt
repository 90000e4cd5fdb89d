/*
 * Wraps Google Pay's PaymentsClient for two asynchronous flows: a readiness check that records a
 * support level and reports to a ReadyToPayCallback, and a payment card recognition request whose
 * response goes to a CardScanCallback. Each flow builds a fresh production-environment client,
 * stores it in paymentApiClient and attaches listeners to the returned Task. getSupportLevel
 * reflects only the latest readiness result and stays UNKNOWN until a check completes with true.
 * startCardRecognition separately launches a given recognition PendingIntent so that its result
 * returns to the activity under REQUEST_CODE_SCAN_CARD.
 */
package com.welrovan.jimmyjohns.utils

import android.app.Activity
import android.app.PendingIntent
import android.content.IntentSender
import androidx.core.app.ActivityCompat
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.PaymentCardRecognitionIntentRequest
import com.google.android.gms.wallet.PaymentCardRecognitionIntentResponse
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException
import org.greenrobot.eventbus.EventBus

/**
 * Checks whether Google Pay is ready to pay and launches Google Pay payment card recognition
 * instead of manual card entry.
 */
object CardScanner {

    /** Request code used when launching payment card recognition for a result. */
    const val REQUEST_CODE_SCAN_CARD: Int = 57

    /**
     * Replaced on every createPaymentsClient call, and because it is lateinit, reading it before
     * either flow has run throws.
     */
    lateinit var paymentApiClient: PaymentsClient
    /**
     * Written only by handleReadyResult, so it stays UNKNOWN until a readiness check completes; a
     * false answer or an ApiException sets it back to UNKNOWN.
     */
    private var supportLevel = SupportLevel.UNKNOWN
    private var listener: EventBus? = null

    enum class SupportLevel {
        FULL_SUPPORT,
        UNKNOWN
    }

    interface CardScanCallback {
        fun onSuccess(cardRequest: PaymentCardRecognitionIntentResponse)
        fun onError(error: JimmyJohnsException)
    }

    interface ReadyToPayCallback {
        fun onResult(supported: Boolean)
        fun onUnavailable()
    }

    @JvmStatic
    fun checkReadyToPay(callback: ReadyToPayCallback, activity: Activity) {
        // A null task means the readiness request JSON could not be built, so the callback hears
        // onUnavailable at once instead of waiting on a Task.
        GooglePayRequestBuilder.isReadyToPay(createPaymentsClient(activity)).also { task ->
            if (task == null) {
                callback.onUnavailable()
            } else {
                task.addOnCompleteListener {
                    handleReadyResult(callback, task)
                }
            }
        }
    }

    private fun handleReadyResult(
        callback: ReadyToPayCallback,
        task: Task<Boolean>
    ) {
        try {
            // getResult rethrows the task's failure when it is an ApiException, which sends it to
            // onUnavailable below rather than to onResult(false).
            val supported = task.getResult(ApiException::class.java)
            supportLevel = if (supported) SupportLevel.FULL_SUPPORT else SupportLevel.UNKNOWN
            callback.onResult(supported!!)
        } catch (e: ApiException) {
            supportLevel = SupportLevel.UNKNOWN
            callback.onUnavailable()
        }
    }

    private fun createPaymentsClient(activity: Activity): PaymentsClient {
        val walletOptions = Wallet.WalletOptions.Builder()
            .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
            .build()
        paymentApiClient = Wallet.getPaymentsClient(activity, walletOptions)
        return paymentApiClient
    }

    fun startCardScan(callback: CardScanCallback, activity: Activity) {
        val request = PaymentCardRecognitionIntentRequest.getDefaultInstance()

        createPaymentsClient(activity)
            .getPaymentCardRecognitionIntent(request)
            .addOnSuccessListener { response ->
                handleScanResult(callback, response)
            }
            .addOnFailureListener { e ->
                handleScanError(callback, e)
            }
    }

    private fun handleScanResult(
        callback: CardScanCallback,
        response: PaymentCardRecognitionIntentResponse?
    ) {
        // A successful task that yields a null response is still reported as an error, so
        // onSuccess only ever receives a non-null response.
        response?.let { callback.onSuccess(it) }
            ?: callback.onError(JimmyJohnsException("Google Pay card scanning unavailable"))
    }

    private fun handleScanError(callback: CardScanCallback, e: Exception?) {
        callback.onError(JimmyJohnsException("Google Pay card scanning unavailable: " + e?.message))
        DebugLog.errorTagged("Google Pay card scanning unavailable", e!!.message!!)
    }

    fun getSupportLevel(): SupportLevel {
        return supportLevel
    }

    fun setListener(listener: EventBus?) {
        this.listener = listener
    }

    fun startCardRecognition(activity: Activity, cardRecognitionPendingIntent: PendingIntent) {
        try {
            // The recognition result arrives in the activity's onActivityResult tagged with
            // REQUEST_CODE_SCAN_CARD; the null fill-in intent and zero flags launch the
            // IntentSender unchanged.
            ActivityCompat.startIntentSenderForResult(
                activity,
                cardRecognitionPendingIntent.intentSender,
                REQUEST_CODE_SCAN_CARD,
                null,
                0,
                0,
                0,
                null
            )
        } catch (e: IntentSender.SendIntentException) {
            // The checked SendIntentException is rethrown unchecked, so no callback is told of it
            // and the caller must catch it.
            throw RuntimeException("Failed to start payment card recognition.", e)
        }
    }
}
