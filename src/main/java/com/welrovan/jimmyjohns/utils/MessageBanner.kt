/*
 * Builds a dismissible banner at the top of an activity, with a message, an optional icon and one
 * of two kinds of action. A caller gets an instance from create, configures the action with
 * setActionWithIcon, setAction, setSecondaryAction or setDismissOnTap, then calls show, which
 * posts populateBanner to the content view; settings changed after populateBanner has run are not
 * picked up. populateBanner inflates BannerLayout, wires the click listeners, links the first
 * phone number in the message, and attaches the view to a container or over the activity content.
 * It then applies window insets and fades the banner in. The banner leaves through fadeOut (after
 * a timer, a swipe up or hideAnimated), whose listener removes the view, or through dismiss, which
 * removes it at once.
 */
package com.welrovan.jimmyjohns.utils

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import app.resources.ColorIds
import app.resources.ResourceIds
import app.resources.StringIds
import ui.BannerHost
import java.lang.ref.WeakReference
import java.util.regex.Pattern

class MessageBanner private constructor(activity: Activity, host: BannerHost?, private val message: String,
        @param:DrawableRes private val iconResId: Int, private val durationMs: Long, group: ViewGroup?) {
    class SwipeDismissListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true claims the down event, so the detector keeps tracking the gesture and can
         * report a later fling.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onFling(event1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Vertical speed must exceed horizontal speed and be negative, which is upward in
            // screen coordinates; for example vx=300, vy=-800 counts as a swipe up, but vx=900,
            // vy=-800 does not.
            return Math.abs(velocityY) > Math.abs(velocityX) && velocityY < 0 // Swiped up.
        }
    }

    /**
     * Custom view for showing the banner view.
     */
    inner class BannerLayout(context: Context, @DrawableRes iconResId: Int) : RelativeLayout(context) {
        /**
         * This runs before the children see the event, so a swipe over the action button still
         * hides the banner. The ACTION_DOWN check is needed because onDown returns true for every
         * down event; only a later event the detector accepts, such as the fling on ACTION_UP,
         * hides the banner and takes the event.
         */
        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
            if (gestureDetector.onTouchEvent(ev) && ev.action != MotionEvent.ACTION_DOWN) {
                hideAnimated()
                return true
            }
            return false
        }

        /**
         * An icon id of 0 hides the icon view instead of setting an image.
         */
        init {
            val layoutInflater = LayoutInflater.from(context)
            layoutInflater.inflate(ColorIds.messageBanner, this, true)
            val iconImageView = requireViewById<ImageView>(ResourceIds.bannerIcon)
            if (iconResId != 0) {
                iconImageView.setImageResource(iconResId)
            } else {
                iconImageView.visibility = GONE
            }
        }
    }

    /**
     * Returns 0 when the activity is gone or root insets are not available yet, for example before
     * the decor view is attached.
     */
    private fun getStatusBarHeight(): Int {
        val decorView = activityRef.get()?.window?.decorView ?: return 0
        return ViewCompat.getRootWindowInsets(decorView)?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0
    }

    /**
     * Slides the view up by its own height while it fades; the view is detached only in
     * FadeOutListener.onAnimationEnd.
     */
    private fun fadeOut(view: View) {
        view.animate()
                .setInterpolator(FastOutLinearInInterpolator())
                .alpha(0f)
                .translationY(-view.height.toFloat())
                .setListener(FadeOutListener(view, this))
    }

    /**
     * Assigned in populateBanner before the layout is attached, so it is set before any touch
     * reaches onInterceptTouchEvent.
     */
    private lateinit var gestureDetector: GestureDetector
    /**
     * Optional parent for the banner; when its referent is null, populateBanner adds the banner
     * over the activity content instead.
     */
    private var containerRef: WeakReference<View>
    private val hostRef: WeakReference<BannerHost?>
    private val activityRef: WeakReference<Activity>
    /**
     * Null before populateBanner runs and after the view is removed; hideAnimated and dismiss use
     * it to find the live view.
     */
    private var viewRef: WeakReference<View>? = null
    /**
     * Bound to the main looper; it runs the auto-hide timer.
     */
    private val handler: Handler
    /**
     * The primary listener drives the action button, or the banner body and message when
     * dismissOnTap is set; the secondary listener drives the action label.
     */
    private var primaryClickListener: View.OnClickListener?
    private var secondaryClickListener: View.OnClickListener?
    private var hasSecondaryAction = false

    /**
     * -1 means no icon; setAction and setSecondaryAction both reset it to -1.
     */
    @DrawableRes
    private var actionIconResId = -1
    private var actionDescription: String? = null
    private var dismissOnTap = false

    class FadeOutListener internal constructor(private val view: View, private val banner: MessageBanner) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        /**
         * Detaches the view once the slide-out finishes and clears viewRef, so later hideAnimated
         * or dismiss calls find no view.
         */
        override fun onAnimationEnd(animation: Animator) {
            val parent = view.parent
            if (parent is ViewGroup) {
                parent.removeView(view)
            }
            banner.viewRef = null
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * The banner starts fully transparent, and the fade-in is posted to the content view's queue
     * instead of starting here.
     */
    private fun animateIn(bannerView: View, contentView: View) {
        bannerView.requestLayout()
        bannerView.alpha = 0f
        contentView.post { fadeInAndSchedule(bannerView) }
    }

    private fun fadeInAndSchedule(bannerView: View) {
        bannerView.animate()
                .setInterpolator(FastOutLinearInInterpolator())
                .alpha(1f)
        // -1 turns auto-hide off; any other value, such as 4000, starts the fade-out that many
        // milliseconds after the fade-in begins.
        if (-1L != durationMs) {
            handler.postDelayed({ scheduleFadeOut(bannerView) }, durationMs)
        }
    }

    private fun scheduleFadeOut(bannerView: View) {
        fadeOut(bannerView)
    }

    /**
     * Hides the banner via a slideUp animation.
     */
    fun hideAnimated() {
        val bannerView = viewRef?.get()
        bannerView?.let { fadeOut(it) }
        // Nulling these fields affects only a later populateBanner run; views that are already
        // wired keep their listeners until they are removed.
        primaryClickListener = null
        secondaryClickListener = null
    }

    fun dismiss() {
        val bannerView = viewRef?.get()
        if (bannerView != null) {
            // Stops any running fade before removing the view at once, without animation.
            bannerView.animate().cancel()
            val parent = bannerView.parent
            (parent as? ViewGroup)?.removeView(bannerView)
            viewRef = null
        }
        primaryClickListener = null
        secondaryClickListener = null
    }

    /**
     * Sets the action button to an icon and click handler.
     * @param iconResId id of the icon asset for the icon button.
     * @param actionContentDescription accessible content description for the icon.
     * @param onClickListener the onClickListener to assign to the action button
     */
    fun setActionWithIcon(@DrawableRes iconResId: Int, actionContentDescription: String, onClickListener: View.OnClickListener) {
        // This turns the label mode off but keeps any secondary listener; populateBanner prefers
        // the primary listener whenever one is set.
        hasSecondaryAction = false
        actionIconResId = iconResId
        actionDescription = actionContentDescription
        primaryClickListener = onClickListener
    }

    /**
     * Sets the click handler of the action button, without an icon.
     * @param onClickListener the onClickListener to assign to the action button
     */
    fun setAction(onClickListener: View.OnClickListener) {
        // -1 marks no icon, so populateBanner leaves the icon image view as the layout defines it.
        setActionWithIcon(-1, "", onClickListener)
    }

    /**
     * Lets a tap on the banner or its message trigger the action instead of the action button.
     * @param dismissOnTap whether tapping the banner or its message triggers the action callback.
     */
    fun setDismissOnTap(dismissOnTap: Boolean) {
        // Read only when a primary listener exists; it moves that listener from the action button
        // to the banner body and the message.
        this.dismissOnTap = dismissOnTap
    }

    /**
     * Shows the action button together with its label and sets the label's click handler.
     * @param onClickListener click listener for the action label
     */
    fun setSecondaryAction(onClickListener: View.OnClickListener) {
        // primaryClickListener is left in place, so if one was set earlier, populateBanner still
        // shows the primary button instead of the label.
        actionIconResId = -1
        actionDescription = ""
        hasSecondaryAction = true
        secondaryClickListener = onClickListener
    }

    /**
     * Shows the banner view.
     */
    fun show(): MessageBanner {
        // If the activity is gone, nothing is shown, but the instance is still returned.
        val activity = activityRef.get()
        if (activity != null) {
            val contentView = activity.requireViewById<View>(android.R.id.content)
            // Setters called right after show on the same main-thread pass still take effect,
            // because the banner is built only when the posted task runs.
            contentView.post { populateBanner(activity, contentView) }
        }
        return this
    }

    private fun populateBanner(activity: Activity, contentView: View) {
        val bannerLayout = BannerLayout(activity, iconResId)
        viewRef = WeakReference<View>(bannerLayout)
        gestureDetector = GestureDetector(activity, SwipeDismissListener())
        val messageTextView = bannerLayout.requireViewById<TextView>(ResourceIds.messageText)
        val actionLayout = bannerLayout.requireViewById<View>(ResourceIds.actionLayout) // Action button layout.
        val dividerView = bannerLayout.requireViewById<View>(ResourceIds.actionDivider)
        val actionView = bannerLayout.requireViewById<View>(ResourceIds.actionLabel) // Action label.
        // Order of precedence: a primary listener wins over hasSecondaryAction, which wins over
        // having no action; the label is hidden while the primary button shows.
        if (primaryClickListener != null) {
            actionLayout.visibility = View.VISIBLE
            dividerView.visibility = View.VISIBLE
            actionView.visibility = View.GONE
            val imageButtonView = bannerLayout.requireViewById<ImageView>(ResourceIds.actionIcon)
            // Without an icon id, the image view keeps its layout-defined image and visibility.
            if (actionIconResId != -1) {
                imageButtonView.setImageResource(actionIconResId)
                imageButtonView.contentDescription = actionDescription
                imageButtonView.visibility = View.VISIBLE
            }
            if (!dismissOnTap) {
                actionLayout.setOnClickListener(primaryClickListener)
            } else {
                // Tapping the banner body or the message triggers the action.
                bannerLayout.requireViewById<View>(ResourceIds.bannerBody).setOnClickListener(primaryClickListener)
                messageTextView.setOnClickListener(primaryClickListener)
            }
        } else if (hasSecondaryAction) {
            actionLayout.visibility = View.VISIBLE
            dividerView.visibility = View.VISIBLE
            actionView.visibility = View.VISIBLE
        } else {
            // Action button is hidden.
            actionLayout.visibility = View.GONE
            dividerView.visibility = View.GONE
            actionView.visibility = View.GONE
        }
        // This runs whichever branch was taken, so a secondary listener is attached even when the
        // label is hidden.
        if (secondaryClickListener != null && actionView != null) {
            actionView.setOnClickListener(secondaryClickListener)
        }

        // Make phone numbers tappable
        val matcher = Pattern.compile("(\\+\\d{1,2}\\s)?\\(?\\d{3}\\)?[\\s.-]\\d{3}[\\s.-]\\d{4}").matcher(message)
        // Only the first match is linked, and both spans cover the same range. The pattern needs
        // separators between digit groups: "(555) 123-4567" and "+1 555.123.4567" match,
        // "5551234567" does not.
        if (matcher.find()) {
            // The tel: URI carries the matched text exactly, including its spaces and punctuation.
            val span = PhoneNumberSpan("tel:" + matcher.group())
            val messageWithPhone = SpannableString(message)
            messageWithPhone.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val linkColor = ContextCompat.getColor(activity, StringIds.bannerLink)
            messageWithPhone.setSpan(ForegroundColorSpan(linkColor), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            messageTextView.text = messageWithPhone
        } else {
            messageTextView.text = message
        }
        // Set in both branches; this is what lets the span react to taps.
        messageTextView.movementMethod = LinkMovementMethod.getInstance()
        val frameParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        // With no container, the banner is placed over the activity content with a top margin
        // below the status bar and, if it is visible, the host's anchor view. Example: a 72px
        // anchor and a 63px status bar give a 135px margin.
        if (containerRef.get() == null) {
            val statusBarHeight = getStatusBarHeight()
            val host = hostRef.get()
            val bannerAnchorView = host?.bannerAnchorView
            if (bannerAnchorView != null && bannerAnchorView.visibility == View.VISIBLE) {
                // The anchor is measured at the decor view's width with unbounded height, so
                // measuredHeight is current even if it has not been laid out yet.
                val widthSpec = View.MeasureSpec.makeMeasureSpec(activity.window.decorView.width, View.MeasureSpec.EXACTLY)
                val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                bannerAnchorView.measure(widthSpec, heightSpec)
                frameParams.topMargin = bannerAnchorView.measuredHeight + statusBarHeight
            } else {
                frameParams.topMargin = statusBarHeight
            }
            activity.addContentView(bannerLayout, frameParams)
        } else {
            // No status-bar or anchor offset is applied inside a container, and the cast requires
            // the container to be a ViewGroup.
            val layout = containerRef.get()!! as ViewGroup
            layout.addView(bannerLayout, frameParams)
        }
        // Insets are applied now and again on later inset changes through the callback.
        applyInsets(viewRef)
        animateIn(bannerLayout, contentView)
    }

    companion object MessageBannerFactory {
        /**
         * Holds the view weakly, so the callback does nothing once the banner view has been
         * collected.
         */
        private class InsetsCallback(private val reference: WeakReference<View>?) : WindowInsetsUtils.OnInsetsAppliedListener {
            override fun onInsetsApplied(applicableNonImeInsets: Insets, imeBottomInset: Int, cornerInset: Int) {
                val view = reference?.get()
                if (view != null) {
                    WindowInsetsUtils.applyInsetsHorizontalMarginsDefault(applicableNonImeInsets, view)
                }
            }
        }

        private fun createInsetsCallback(reference: WeakReference<View>?): WindowInsetsUtils.OnInsetsAppliedListener {
            return InsetsCallback(reference)
        }

        /**
         * Applies the current root insets to the horizontal margins right away, then registers for
         * animated inset updates; a null reference or a cleared view is skipped.
         */
        private fun applyInsets(viewRef: WeakReference<View>?) {
            if (viewRef != null) {
                val view = viewRef.get()
                if (view != null) {
                    val insets = WindowInsetsUtils.getRootInsets(view)
                    if (insets != null) {
                        WindowInsetsUtils.applyInsetsHorizontalMarginsDefault(insets, view)
                    }
                    WindowInsetsUtils.applyInsetsWithAnimation(view, true, createInsetsCallback(viewRef))
                }
            }
        }

        fun create(activity: Activity, host: BannerHost?, message: String,
                   @DrawableRes iconResId: Int, durationMs: Long, container: ViewGroup?): MessageBanner {
            // This is the only way to construct a banner, because the constructor is private.
            return MessageBanner(activity, host, message, iconResId, durationMs, container)
        }
    }

    init {
        hostRef = WeakReference(host)
        handler = Handler(Looper.getMainLooper())
        // A null group falls back to a bannerContainer view looked up in the activity, and
        // findViewById gives null if that view is absent.
        containerRef = if (group != null) {
            WeakReference(group)
        } else {
            WeakReference(activity.findViewById(ResourceIds.bannerContainer))
        }
        activityRef = WeakReference(activity)
        primaryClickListener = null
        secondaryClickListener = null
    }
}
