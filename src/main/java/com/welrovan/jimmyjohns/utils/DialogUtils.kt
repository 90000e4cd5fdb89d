package com.welrovan.jimmyjohns.utils

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.Insets
import androidx.fragment.app.Fragment
import app.checkout.dialogs.ChoiceLayout
import app.checkout.dialogs.ConfirmationView
import app.checkout.dialogs.ListSelectionLayout
import app.checkout.dialogs.LookupFieldLayout
import app.checkout.dialogs.NumericEntryLayout
import app.checkout.dialogs.ServiceTypeView
import app.checkout.dialogs.SimpleDialogLayout
import app.resources.ColorIds
import app.resources.DimenIds
import resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringIds
import app.resources.StyleIds
import app.session.SessionManager
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder
import com.welrovan.jimmyjohns.api.internal.payment.Payment
import com.welrovan.jimmyjohns.api.internal.rewards.Reward
import com.welrovan.jimmyjohns.api.internal.store.Store
import com.welrovan.jimmyjohns.ui.views.RewardDialogView
import org.threeten.bp.LocalDate

/**
 * A utility class for creating dialogs to display information to the user.
 */
object DialogUtils {

    /**
     * Shows the permission dialog.
     *
     * @param context  the app context
     * @param listener the listener to receive "yes/positive" callbacks
     */
    @JvmStatic
    fun showPermissionDialog(context: Context, listener: View.OnClickListener) {
        // No title (0) means the title row is hidden. The created dialog is not returned, so
        // callers of this method cannot dismiss it themselves.
        showDialogFromResources(
                context,
                0,
                StringIds.permissionMessage,
                StringIds.negativeButtonText,
                StringIds.positiveButtonText,
                null,
                listener
        )
    }

    /**
     * Shows the reward dialog.
     *
     * @param context                  the app context
     * @param reward                   the reward
     * @param goToMenuClickedListener  the listener to receive reward redeem events
     */
    @JvmStatic
    fun showRewardDialog(context: Context, reward: Reward?,
                                goToMenuClickedListener: GoToMenuListener): AlertDialog {
        val dialog = AlertDialog.Builder(context, StyleIds.secondaryDialogTheme).create()

        val rewardDialog = RewardDialogView(context, dialog, reward, goToMenuClickedListener)

        // The content must be set before show(); AlertDialog builds its layout when it is first
        // shown.
        dialog.setView(wrapWithDismissOverlay(dialog, rewardDialog))

        val window = dialog.window

        // Without a window the dialog is still returned, but it has never been shown.
        if (window != null) {
            // fill screen
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT)

            dialog.show()
        } else {
            CrashLogger.logMessage("Missing item for reward dialog not shown. Window unavailable.")
        }

        return dialog
    }

    /**
     * The listener that receives the reward dialog's go to menu action.
     */
    interface GoToMenuListener {
        /**
         * Callback for when the user selects the Go to the menu
         */
        fun onGoToMenu()
    }

    @JvmStatic
    fun showPdfDialog(context: Context): AlertDialog {
        val dialog = AlertDialog.Builder(context, StyleIds.dialogTheme).create()

        val pdfDialog = SimpleDialogLayout(context,dialog)

        dialog.setView(wrapWithDismissOverlay(dialog, pdfDialog))

        val window = dialog.window

        if (window != null) {
            // fill screen
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT)

            dialog.show()
        } else {
            CrashLogger.logMessage("Missing PDF dialog not shown. Window unavailable.")
        }

        return dialog
    }

    @JvmStatic
    fun showLocationPermissionDialog(activity: Activity, messageId: Int,
                                     listener: LocationPermissions.LocationPermissionListener) {
        val dialog = showDialogFromResources(
                activity,
                StringIds.locationPermissionTitle,
                messageId,
                StringIds.negativeButtonText,
                StringIds.secondaryPositiveButtonText,
                {
                    // The negative button closes the dialog with dismiss(), which does not fire
                    // the cancel listener below, so a denial is reported once per path.
                    listener.onPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
                },
                {
                    // The dialog is dismissed after this runs, whatever the system permission
                    // prompt later returns.
                    LocationPermissions.requestLocationPermissions(activity)
                }
        )

        // this will fire if the user clicks outside of the dialog
        dialog.setOnCancelListener {
            // Back presses never reach this listener, because the dialog is built with
            // setCancelable(false); only the overlay's cancel() call does.
            listener.onPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    /**
     * Shows a rename dialog.
     *
     * @param context  the app context
     * @param title    the title of the prompt
     * @param bodyCopy initial text body
     * @param currentName the name to start with
     * @param onRenameListener the listener that will receive callbacks
     */
    @JvmStatic
    fun showRenameDialog(context: Context, title: String, bodyCopy: String,
                                currentName: String, onRenameListener: RenameListener): AlertDialog {
        val dialog = AlertDialog.Builder(context, StyleIds.secondaryDialogTheme).create()

        val renameView = LookupFieldLayout(context, dialog, onRenameListener,
                title, bodyCopy, currentName)

        dialog.setView(wrapWithDismissOverlay(dialog, renameView))

        val window = dialog.window

        // Soft-input mode is set before show() so the keyboard opens and the content resizes from
        // the first frame.
        if (window != null) {
            // show the keyboard and resize content for it
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

            // fill screen
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT)

            dialog.show()
        } else {
            CrashLogger.logMessage("Rename dialog not shown. Window unavailable.")
        }

        return dialog
    }

    /**
     * Shows a dialog for order type selection (delivery/carryout).
     *
     * @param context the app context
     * @param orderTypeSelectedListener the listener that will receive an order type selection event
     */
    @JvmStatic
    fun showOrderTypeDialog(context: Context,
                                   orderTypeSelectedListener: OrderTypeListener): AlertDialog {
        val dialog = AlertDialog.Builder(context, StyleIds.dialogTheme).create()

        val dialogView = ChoiceLayout(context, dialog, orderTypeSelectedListener)

        dialog.setView(wrapWithDismissOverlay(dialog, dialogView))

        val window = dialog.window

        if (window != null) {
            // fill screen
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT)

            dialog.show()
        } else {
            CrashLogger.logMessage("Order type selection dialog not shown. Window unavailable.")
        }

        return dialog
    }

    interface OrderTypeListener {
        /**
         * Callback for when the user selects delivery as an order type.
         */
        fun onDeliverySelected()

        /**
         * Callback for when the user selects carry-out as an order type.
         */
        fun onCarryoutSelected()
    }

    /**
     * Shows the payment selection dialog.
     *
     * @param context  the app context
     * @param onSelectPaymentListener the listener to receive payment selection callbacks
     * @param additionalSelectablePayments any additional payments that can be selected
     * @param session the application [SessionManager]
     * @return An AlertDialog
     */
    @JvmStatic
    fun showPaymentSelectionDialog(context: Context, onSelectPaymentListener: PaymentSelectionListener,
                                          additionalSelectablePayments: List<Payment>, session: SessionManager): AlertDialog {
        val dialog = AlertDialog.Builder(context, StyleIds.dialogTheme).create()

        val paymentSelectionView =
                ListSelectionLayout(context, onSelectPaymentListener,
                        additionalSelectablePayments, session)

        dialog.setView(wrapWithDismissOverlay(dialog, paymentSelectionView))

        val window = dialog.window

        if (window != null) {
            // fill screen
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT)

            dialog.show()
        } else {
            CrashLogger.logMessage("Payment selection dialog not shown. Window unavailable.")
        }

        return dialog
    }

    /**
     * An interface used to listen for payment selection.
     */
    interface PaymentSelectionListener {
        /**
         * Callback for when a user selects a payment.
         *
         * @param selectedPayment The payment of the payment method that was selected
         */
        fun onPaymentSelected(selectedPayment: Payment)

        /**
         * Callback for when a user wants to add a payment.
         */
        fun onAddPayment()
    }

    /**
     * Shows the theme selection dialog.
     *
     * @param context  the app context
     * @param onSelectThemeListener the listener that will receive a theme selection event
     * @param selectedTheme the default theme to be selected
     */
    @JvmStatic
    fun showThemeDialog(context: Context, onSelectThemeListener: ThemeSelectionListener, selectedTheme: Int): AlertDialog {
        val dialog = AlertDialog.Builder(context, StyleIds.dialogTheme).create()

        val serviceTypeView = ServiceTypeView(context, dialog, onSelectThemeListener, selectedTheme)

        dialog.setView(wrapWithDismissOverlay(dialog, serviceTypeView))

        val window = dialog.window

        if (window != null) {
            // fill screen
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT)

            dialog.show()
        } else {
            CrashLogger.logMessage("Theme selection dialog not shown. Window unavailable.")
        }

        return dialog
    }

    /**
     * An interface used to listen for theme selection.
     */
    interface ThemeSelectionListener {
        /**
         * Callback for when a user selects a theme.
         *
         * @param theme The theme that was selected
         */
        fun onThemeSelected(theme: Int)
    }

    /**
     * Wraps the content in this dialog.
     *
     * @param chalkboardClickListener the listener for taps outside the content
     * @param view the root content view
     * @return wrapped view
     */
    @JvmStatic
    fun wrapInCenteredOverlay(chalkboardClickListener: View.OnClickListener,
                                     view: View): View {
        // Full width, height wrapping the content.
        val contentParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)

        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT)

        // the overlay frame covers the whole layout
        val overlayParams =
                RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)

        // aligning to the top takes precedence over vertical centering
        contentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)

        // A zero-size view pinned to the bottom, added first so it sits beneath everything else.
        val bottomBarParams =
                RelativeLayout.LayoutParams(0, 0)

        bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

        val context = view.context

        // background color for the content root
        view.setBackgroundColor(
                context.resources.getColor(ColorIds.dialogBackground))

        // consume taps on the content so they don't dismiss the dialog
        view.isClickable = true

        // empty frame layered over the content
        val frame = FrameLayout(context)

        frame.id = ResourceIds.overlayFrame

        // position root content RELATIVE to edges of layout
        val relative = RelativeLayout(context)

        // Add order sets drawing order: spacer, then content, then the overlay frame on top.
        relative.addView(View(context), bottomBarParams)
        relative.addView(view, contentParams)
        relative.addView(frame, overlayParams)

        // Insets go on the inner layout, so its margins shrink the content area while the outer
        // layout still spans the window and receives taps in those margins.
        applyEdgeToEdgeInsets(relative)

        // finish content frame
        val layout = RelativeLayout(context)

        // Any tap the clickable content does not consume lands here, in practice a tap around the
        // content, and runs the dismiss listener.
        layout.setOnClickListener(chalkboardClickListener)
        layout.addView(relative)

        return layout
    }

    @JvmStatic
    fun wrapWithDismissOverlay(alertDialog: AlertDialog, view: View): View {
        // Uses cancel() rather than dismiss() so cancel listeners run, for example the
        // location-permission denial callback.
        return wrapInCenteredOverlay({ cancelDialog(alertDialog, it) }, view)
    }

    /**
     * Cancels the dialog via "cancel" method.
     *
     * @param dialog the dialog to cancel
     * @param view   the view that receive taps
     */
    private fun cancelDialog(dialog: AlertDialog, view: View) {
        // cancel() closes the dialog even when setCancelable(false) was used; that flag only
        // governs the back key and outside touches.
        dialog.cancel()
    }

    /**
     * Shows a dialog using multiple resources for the title and message to support reusable
     * messages.
     *
     * @param context          the app context
     * @param titleRes         the title string resource
     * @param messageRes       the message string resource
     * @param negativeTextRes  optional negative button text resource
     * @param positiveTextRes  the positive button text resource
     * @param negativeListener optional negative listener, pass null for none
     * @param positiveListener the positive listener for the dialog
     * @return the dialog that was created
     */
    @JvmStatic
    fun showDialogFromResources(context: Context, titleRes: Int, messageRes: Int,
                                negativeTextRes: Int, positiveTextRes: Int,
                                negativeListener: View.OnClickListener?, positiveListener: View.OnClickListener): AlertDialog {
        // A resource id of 0 means "no text" and becomes an empty string, e.g. titleRes 0 leads
        // createTextDialog to hide the title row.
        val title = if (titleRes == 0) "" else context.getString(titleRes)
        val message = if (messageRes == 0) "" else context.getString(messageRes)
        val negativeText = if (negativeTextRes == 0) "" else context.getString(negativeTextRes)
        val positiveText = if (positiveTextRes == 0) "" else context.getString(positiveTextRes)

        return createTextDialog(context, title, message, negativeText, positiveText,
                negativeListener, positiveListener)
    }

    /**
     * Creates a text dialog.
     *
     * @param context          the app context
     * @param titleString      the title
     * @param messageString    the message
     * @param negativeString   the negative text content
     * @param positiveString   the positive text content
     * @param negativeListener optional negative listener, can be null
     * @param positiveListener the positive button listener
     * @return the dialog created
     */
    @JvmStatic
    fun createTextDialog(context: Context, titleString: String, messageString: String, negativeString: String,
                                 positiveString: String, negativeListener: View.OnClickListener?, positiveListener: View.OnClickListener): AlertDialog {
        val view = View.inflate(context, LayoutIds.alertDialogLayout, null)
        // The back key will not close this dialog, but a tap on the overlay still cancels it.
        val dialog = AlertDialog.Builder(context, StyleIds.dialogTheme)
                // back button will not dismiss dialog
                .setCancelable(false).create()

        // wrap and show
        dialog.setView(wrapWithDismissOverlay(dialog, view))
        // Texts and listeners are set after show(); this works because `view` is the inflated
        // instance held here, not something looked up through the dialog.
        dialog.show()

        // view results
        val titleTextView = view.findViewById<TextView>(ResourceIds.titleText)!!

        // Only the title collapses when empty; the message and both buttons stay visible even with
        // empty text.
        if (titleString.isEmpty()) {
            titleTextView.visibility = View.GONE
        } else {
            titleTextView.text = titleString
        }

        val messageTextView = view.findViewById<TextView>(ResourceIds.messageText)!!
        messageTextView.text = messageString

        val positiveButtonTextView = view.findViewById<TextView>(ResourceIds.positiveButton)!!
        positiveButtonTextView.text = positiveString

        // apply listener
        positiveButtonTextView.setOnClickListener { listener ->
            positiveListener.onClick(listener)
            // The positive listener runs first, while the dialog is still showing, then the dialog
            // closes.
            dialog.dismiss()
        }

        val negativeButtonTextView = view.findViewById<TextView>(ResourceIds.negativeButton)!!
        negativeButtonTextView.text = negativeString

        negativeButtonTextView.setOnClickListener { listener ->
            if (negativeListener != null) {
                negativeListener.onClick(listener)
            }

            dialog.dismiss()
        }

        return dialog
    }

    /**
     * Safely dismisses a dialog if the provided [fragment] is still added to an activity.
     *
     * @param fragment The fragment requesting the dismissal.
     * @param dialog   The dialog being dismissed.
     */
    @JvmStatic
    fun dismissSafely(fragment: Fragment, dialog: Dialog?) {
        // Ensure the Fragment is still added to an Activity before attempting to dismiss the dialog.
        if (!fragment.isAdded || dialog == null) {
            // Does nothing when the fragment is detached or there is no dialog.
            return
        }

        try {
            dialog.dismiss()
        } catch (iae: IllegalArgumentException) {
            // the dialog is no longer attached to a window; nothing to dismiss
        }
    }

    /**
     * Shows a confirm dialog and provides a listener for the positive click.
     */
    @JvmStatic
    fun showConfirmDialog(context: Context, listener: View.OnClickListener): AlertDialog {
        return showDialogFromResources(
            context,
            StringIds.confirmText,
            StringIds.confirmMessage,
            StringIds.negativeButtonText,
            StringIds.positiveButtonText,
            null,
            listener
        )
    }

    private fun createInsetsListener(view: View): WindowInsetsUtils.OnInsetsAppliedListener {
        return object : WindowInsetsUtils.OnInsetsAppliedListener {
            override fun onInsetsApplied(applicableNonImeInsets: Insets, imeBottomInset: Int, cornerInset: Int) {
                // The margin is read each time insets are applied and used on all four sides
                // together with the non-IME insets.
                val insetMargin = view.resources.getDimension(DimenIds.dialogMargin).toInt()
                WindowInsetsUtils.applyInsetsMargins(applicableNonImeInsets, insetMargin, insetMargin, insetMargin, insetMargin, view)
            }
        }
    }

    @JvmStatic
    fun showInfoDialog(context: Context, listener: View.OnClickListener): AlertDialog {
        return showDialogFromResources(
            context,
            0,
            StringIds.infoMessage,
            StringIds.negativeButtonText,
            StringIds.positiveButtonText,
            null,
            listener
        )
    }

    @JvmStatic
    fun showErrorDialog(context: Context, listener: View.OnClickListener): AlertDialog {
        return showDialogFromResources(
            context,
            StringIds.errorTitle,
            StringIds.errorMessage,
            StringIds.negativeButtonText,
            StringIds.positiveButtonText,
            null,
            listener
        )
    }

    @JvmStatic
    fun showWarningDialog(context: Context, listener: View.OnClickListener): AlertDialog {
        return showDialogFromResources(
            context,
            StringIds.warningTitle,
            StringIds.warningMessage,
            StringIds.negativeButtonText,
            StringIds.warningPositiveButtonText,
            null,
            listener
        )
    }

    @JvmStatic
    fun showDeliveryDelayDialog(context: Context, store: Store, listener: View.OnClickListener): AlertDialog {
        val title = context.getString(StringIds.deliveryDelayTitle)
        // The store's text is used as is, with no resource lookup.
        val message = store.deliveryDelayMessage
        val negativeText = context.getString(StringIds.negativeButtonText)
        val positiveText = context.getString(StringIds.secondaryPositiveButtonText)

        return createTextDialog(
            context,
            title,
            message,
            negativeText,
            positiveText,
            null,
            listener
        )
    }

    /**
     * Shows a dialog for entering tip amount.
     *
     * @param context the app context
     * @param onTipSubmittedListener the listener that will receive a tip submitted event
     */
    @JvmStatic
    fun showEditTipDialog(context: Context, onTipSubmittedListener: TipSubmittedListener,
                                 initialTip: String?): AlertDialog {
        val dialog = AlertDialog.Builder(context, StyleIds.secondaryDialogTheme).create()

        // Unlike the other builders here, this returns the dialog without calling show().
        val dialogView = NumericEntryLayout(context, dialog, onTipSubmittedListener, initialTip)

        dialog.setView(wrapWithDismissOverlay(dialog, dialogView))

        val window = dialog.window

        if (window != null) {
            // fill screen
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT)

            // bring up keyboard
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        } else {
            CrashLogger.logMessage("Edit tip dialog not fully configured. Window unavailable.")
        }

        return dialog
    }

    /**
     * Interface for to listen to tip submitted callbacks.
     */
    interface TipSubmittedListener {
        /**
         * Callback for when a user submits a tip.
         *
         * @param tipAmount The amount that was entered
         */
        fun onTipSubmitted(tipAmount: Double)
    }

    /**
     * Interface for listening for renamed events.
     */
    interface RenameListener {
        /**
         * Callback for a renamed event.
         *
         * @param name the new name
         */
        fun onRename(name: String)
    }

    @JvmStatic
    fun showReorderDialog(
        context: Context,
        recentOrder: RecentOrder,
        listener: View.OnClickListener
    ): AlertDialog {
        val title = context.getString(StringIds.reorderTitle)
        // The store's first address line and the confirmation number fill the message's format
        // arguments in that order.
        val message = context.getString(
            StringIds.reorderMessage,
            recentOrder.store.address.address1,
            recentOrder.confirmationNumber
        )
        val negativeText = context.getString(StringIds.negativeButtonText)
        val positiveText = context.getString(StringIds.reorderPositiveButtonText)

        return createTextDialog(
            context,
            title,
            message,
            negativeText,
            positiveText,
            null,
            listener
        )
    }

    @JvmStatic
    fun showConfirmationDialog(context: Context, listener: View.OnClickListener): AlertDialog {
        return showDialogFromResources(
                context,
                0,
                StringIds.confirmationMessage,
                StringIds.negativeButtonText,
                StringIds.positiveButtonText,
                null,
                listener
        )
    }

    @JvmStatic
    fun showAreYouSureDialog(context: Context, listener: View.OnClickListener): AlertDialog {
        return showDialogFromResources(
                context,
                0,
                StringIds.confirmText,
                StringIds.negativeButtonText,
                StringIds.positiveButtonText,
                null,
                listener
        )
    }

    @JvmStatic
    fun isRedeemRewardError(exception: JimmyJohnsException, session: SessionManager): Boolean {
        // True only when the current order already has a reward applied and the message equals
        // this text, ignoring case and surrounding whitespace. A null message becomes "" and never
        // matches.
        val isRedeemedError = session.order?.appliedRewardInfo != null &&
                exception.message.orEmpty().trim().equals(
                    ("Wanna redeem this reward? Add the item to your order before selecting " +
                            "redeem at checkout.").trim(),
                    ignoreCase = true
                )
        return isRedeemedError
    }

    @JvmStatic
    fun applyEdgeToEdgeInsets(view: View) {
        // The listener adds the dialog margin on top of the system insets.
        WindowInsetsUtils.applyInsetsWithAnimation(view, true, createInsetsListener(view))
    }

    @JvmStatic
    fun showStartPickupDialog(context: Context, onStartPickup: View.OnClickListener) {
        showDialogFromResources(
            context, 0, StringIds.startPickupMessage, StringIds.negativeButtonText, StringIds.startPickupButtonText, null,
            onStartPickup
        )
    }

    @JvmStatic
    fun showBirthdateDialog(context: Context, birthdateConfirmationListener: BirthdateConfirmationListener,
                                     birthdate: LocalDate) {
        val dialog = AlertDialog.Builder(context, StyleIds.dialogTheme).create()

        val confirmationLayout = ConfirmationView(context, dialog,
                birthdateConfirmationListener, birthdate)

        dialog.setView(wrapWithDismissOverlay(dialog, confirmationLayout))

        val window = dialog.window

        if (window != null) {
            // fill screen
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT)

            dialog.show()
        } else {
            CrashLogger.logMessage("Birthday confirmation dialog not shown. Window unavailable.")
        }
    }

    /**
     * An interface used to listen for birthdate confirmation.
     */
    interface BirthdateConfirmationListener {

        /**
         * Callback for when the user confirms their birthdate.
         */
        fun onConfirm()

        /**
         * Callback for when the user cancels the birthdate confirmation.
         */
        fun cancel()
    }

    @JvmStatic
    fun showPromptDialog(context: Context, listener: View.OnClickListener) {
        showDialogFromResources(
            context, 0, StringIds.promptMessage, StringIds.negativeButtonText, StringIds.positiveButtonText, null, listener
        )
    }
}
