/*
 * Pairs an attach hook with a detach hook; the implementer decides the work.
 */
package app.ui.attach

/** The request bound to a view: restarted when the view is attached, stopped when detached. */
interface AttachCallback {
    fun attach()

    fun detach()
}
