/*
 * Shows a caller-supplied WebView in a full-screen dialog with no title, no dimming and a
 * transparent window background. Callers create the fragment and call show, which stores the
 * WebView and the dismissal callback. show then removes any fragment already registered under the
 * same tag, adds this one and runs the pending transactions at once. onCreateView moves the stored
 * WebView into the inflated layout, and onDestroyView detaches, destroys and drops it. The
 * dismissal callback is nulled after every invocation, so it runs at most once: on detach, or
 * earlier if showing fails or both dismiss paths fail.
 */
package app.webdialog

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import resources.LayoutIds
import app.viewbinding.FrameLayoutBinding

class WebViewDialogFragment : DialogFragment() {
    private var _binding: FrameLayoutBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that span throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private var webView: WebView? = null
    private var onDismissCallback: (() -> Unit)? = null

    companion object {
        private val TAG = WebViewDialogFragment::class.java.simpleName
        fun getTag(): String = TAG
        fun create(): WebViewDialogFragment = WebViewDialogFragment()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Window features must be requested before the dialog's content is set, so this happens
        // here rather than after the view exists.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FrameLayoutBinding.bind(inflater.inflate(LayoutIds.webViewDialog, container))

        webView?.let { webView ->
            try {
                (webView.parent as? ViewGroup)?.removeView(webView)
                binding.root.addView(webView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            } catch (e: Exception) {
                Log.e(TAG, "Error adding WebView to view hierarchy: ${e.message}")
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.let { window ->
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

            val transparentDrawable = ColorDrawable(Color.TRANSPARENT)
            window.setBackgroundDrawable(transparentDrawable)

            // Sizing the window to the activity's display pixels, for example 1080 by 2400, makes
            // the dialog fill the screen; onConfigurationChanged repeats this after the display
            // size changes.
            val displayMetrics = requireActivity().resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            val screenHeight = displayMetrics.heightPixels

            val params = window.attributes
            params.width = screenWidth
            params.height = screenHeight
            params.gravity = android.view.Gravity.CENTER
            window.attributes = params
        }
    }

    override fun onDestroyView() {
        try {
            // The WebView is removed from the layout before being destroyed. It is then nulled, so
            // a recreated view finds nothing to re-add.
            _binding?.root?.removeView(webView)
            webView?.destroy()
            webView = null
        } catch (e: Exception) {
            Log.e(TAG, "Error cleaning up resources: ${e.message}")
        }

        _binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the callback after the call keeps every other failure path from invoking it a
        // second time.
        onDismissCallback?.invoke()
        onDismissCallback = null
    }

    fun show(fragmentManager: FragmentManager, webView: WebView, onDismiss: () -> Unit) {
        try {
            this.webView = webView
            onDismissCallback = onDismiss

            // Only one fragment is kept under TAG, so any earlier one is removed, and that removal
            // is executed synchronously before this add.
            val existingFragment = fragmentManager.findFragmentByTag(TAG)
            if (existingFragment != null) {
                try {
                    Log.d(TAG, "Found existing fragment, removing it first")
                    fragmentManager.beginTransaction()
                        .remove(existingFragment)
                        .commitAllowingStateLoss()
                    fragmentManager.executePendingTransactions()
                } catch (e: Exception) {
                    Log.e(TAG, "Error removing existing fragment: ${e.message}")
                }
            }

            // commitAllowingStateLoss lets the add go through even after the host has saved its
            // state, where commit would throw.
            fragmentManager.beginTransaction()
                .add(this, TAG)
                .commitAllowingStateLoss()

            try {
                fragmentManager.executePendingTransactions()
            } catch (e: Exception) {
                Log.e(TAG, "Error executing pending transactions: ${e.message}")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error showing dialog: ${e.message}")
            // When showing fails, the dialog never appears, so the caller is notified here instead
            // of through onDetach.
            onDismissCallback?.invoke()
            onDismissCallback = null
        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            Log.e(TAG, "Error during dismiss: ${e.message}")
            try {
                // This fallback is used when super.dismiss throws, for example after state has
                // been saved.
                dismissAllowingStateLoss()
            } catch (e2: Exception) {
                Log.e(TAG, "Error during fallback dismissAllowingStateLoss: ${e2.message}")
                onDismissCallback?.invoke()
                onDismissCallback = null
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val window = dialog?.window ?: return
        val displayMetrics = requireActivity().resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels

        val params = window.attributes
        params.width = screenWidth
        params.height = screenHeight
        params.gravity = android.view.Gravity.CENTER
        window.attributes = params
    }
}
