package com.welrovan.jimmyjohns.utils

import android.app.Activity
import android.view.View
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException
import app.resources.DrawableIds
import app.resources.StringIds2
import ui.BannerHost

/**
 * Use this utility object to show MessageBanner instances.
 */
object SnackbarHelper {

  fun interface OnActionClickListener {

    fun onAction()

  }

  /**
   * Same as showError with the default icon.
   */
  @JvmStatic
  fun show(activity: Activity?, e: JimmyJohnsException?, listener: OnActionClickListener?): MessageBanner? {
    return showError(activity, e, listener)
  }

  /**
   * Use this method to show errors. An exception may be passed along
   * if one exists.
   *
   * @param activity Used to find back up view.
   * @param e The errors exception.
   * @param listener Listener for the action, or null.
   * @param iconResId Drawable to display.
   */
  @JvmStatic
  fun showError(
          activity: Activity?, e: JimmyJohnsException?,
          listener: OnActionClickListener?,
          iconResId: Int = DrawableIds.defaultIcon
  ): MessageBanner? {
    if (e != null) {
      // Throws if the exception carries no message.
      var message: String = e.message!!

      // Trims every character at or below ' ' (spaces and control characters) from both ends. The
      // leading end is scanned first, then the trailing end. Example: "  Oops\n" ends with st = 2
      // and end = 5, giving "Oops".
      val len = message.length
      var st = 0
      var end = len - 1
      var leadingWhiteSpaceRemaining = true
      while (st <= end) {
        val index = if (leadingWhiteSpaceRemaining) st else end
        val whiteSpace = message[index] <= ' '
        if (leadingWhiteSpaceRemaining) {
          if (!whiteSpace) {
            // found leading non white space. no longer need
            // to trim leading white space.
            leadingWhiteSpaceRemaining = false
          } else {
            st++
          }
        } else {
          // break if no trailing while space exists.
          if (!whiteSpace) {
            break
          }
          // update cursor of remaining trailing white space.
          end--
        }
      }
      // New length is the difference plus one.
      val newLength = end - st + 1
      // A copy is made only when something was trimmed. An all-whitespace message ends with st =
      // end + 1 and becomes empty. An empty message is left as is.
      if (newLength != len) {
        message = message.subSequence(st, end + 1).toString()
      }
      // Duration 0 lets makeSnackbar choose: 5000 ms without a listener, -1 with one.
      return makeSnackbar(activity, message, iconResId, 0L, listener)

    } else {
      return null
    }
  }

  /**
   * Use this method to show a message with the default icon.
   *
   * @param activity Used to find back up view.
   * @param message String to be displayed.
   */
  @JvmStatic
  fun showMessage(activity: Activity?, message: String): MessageBanner? {
    return makeSnackbar(activity, message, DrawableIds.defaultIcon, 0L)
  }

  /**
   * Use this method to show a message with an icon.
   *
   * @param activity Used to find back up view.
   * @param message String to be displayed.
   * @param iconResId Drawable to display.
   */
  @JvmStatic
  fun showMessageWithIcon(activity: Activity?, message: String, iconResId: Int): MessageBanner? {
    return makeSnackbar(activity, message, iconResId, 5000L)
  }

  /**
   * Use this method to show a message with an icon and a custom duration.
   *
   * @param activity Used to find back up view.
   * @param message String to be displayed.
   * @param iconResId Drawable to display.
   * @param duration The duration in milliseconds.
   */
  @JvmStatic
  fun showMessageForDuration(activity: Activity?, message: String, iconResId: Int, duration: Long): MessageBanner? {
    return makeSnackbar(activity, message, iconResId, duration)
  }

  private fun makeSnackbar(
          activity: Activity?,
          message: String,
          iconResId: Int,
          duration: Long,
          listener: OnActionClickListener? = null
  ): MessageBanner? {
    // With no activity, nothing is shown and the banner already on screen is left alone.
    if (activity == null) return null
    // The old banner is hidden before its reference is overwritten below, so it cannot stay on
    // screen untracked.
    snackbar?.hideAnimated()

    // Null if the activity is not a BannerHost.
    val baseActivity = activity as? BannerHost

    // Only 0 is replaced. Any other value a caller passes, negative or positive, is kept.
    var newDuration = duration
    // As default display duration, set based on the OnActionClickListener.
    // An OnActionClickListener should only be specified if the user must take
    // an action before the message can be dismissed. This could be any value
    // less than 0. Otherwise, display for 5 seconds by default.
    if (newDuration == 0L) {
      if (listener == null) {
        newDuration = 5000L
      } else {
        newDuration = -1L
      }
    }

    snackbar = MessageBanner.create(activity, baseActivity, message, iconResId, newDuration, null)

    if (listener != null) {
      val actionText: String = activity.getString(StringIds2.action_dismiss)
      // The click handler hides whatever banner the field holds at click time, which may be newer
      // than this one.
      snackbar!!.setActionWithIcon(DrawableIds.actionIcon, actionText) { v -> dismissOnAction(listener, v) }
    }
    snackbar!!.show()
    return snackbar
  }

  /**
   * Use this method to display a message that is dismissed through
   * the given action.
   *
   * @param activity Used to find back up view.
   * @param message String to be displayed.
   * @param listener OnActionClickListener to bind the click to the action.
   */
  @JvmStatic
  fun showMessageWithAction(activity: Activity?, message: String, listener: OnActionClickListener?)
          : MessageBanner? {
    // With a listener, the banner stays until the action is used. With a null listener, it lasts
    // 5000 ms.
    return makeSnackbar(activity, message, 0, 0L, listener)
  }

  /**
   * Listens for secondary action and runs the callback.
   */
  private fun dismissOnAction(listener: OnActionClickListener, v: View) {
    // The listener runs before the banner is hidden.
    listener.onAction()
    snackbar?.hideAnimated()
  }

  /**
   * Keep snackbar reference as only one should be shown at a time. When
   * atleast one snackbar is already being shown and another is requested
   * we will clear the current and display the new one.
   */
  private var snackbar: MessageBanner? = null

}
