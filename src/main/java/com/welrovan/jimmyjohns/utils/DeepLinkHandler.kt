/*
 * Turns a DeepLink into one call on a NavigationListener, choosing the screen from the link type
 * and from session state: whether a customer or order exists, and whether the active menu resolves
 * the link's paths. navigate first decides which link wins, the one from the constructor or the
 * one passed in, and stores the winner in the mutable deepLink field. It then dispatches through a
 * when over the link type, partly to small private helpers. The menu and catering helpers resolve
 * the section and item paths against the session's active menu and fall back to a broader screen
 * when a path does not resolve. hasDeepLink reports on the stored link, so its answer can change
 * after navigate.
 */
package com.welrovan.jimmyjohns.utils

import com.welrovan.jimmyjohns.api.internal.DeepLink
import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItemSection
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.session.SessionManager

/**
 * deepLink is a var because navigate may overwrite it with the priority link, and the overwrite
 * stays for later navigate and hasDeepLink calls.
 */
class DeepLinkHandler(private var deepLink: DeepLink,
                      private val session: SessionManager) {

    private val helper = CompositeDisposable()

    /**
     * The handler returns nothing; every screen change happens through these callbacks.
     */
    interface NavigationListener {
        fun onDismissed()
        fun showPickup()
        fun showDelivery()
        fun showHome()
        fun showAccount()
        fun showSignIn()
        fun showRewardsStatus()
        fun showRewardsBadges()
        fun showRewardsFaq()
        fun showFindAJJ()
        fun showRecentOrders()
        fun showRecentOrdersSignedOut()
        fun showMenuSection(sectionName: String)
        fun showMenuItem(sectionName: String, itemId: String)
        fun showCatering()
        fun showCateringMenuSection(sectionName: String)
        fun showCateringMenuItem(sectionName: String, itemId: String)
        fun showFavesSignedIn()
        fun onCloseRequested()
        fun handleUnknownDeepLink(deepLink: DeepLink)
    }


    private fun navigateAccount(listener: NavigationListener) {

        // hasCustomer is checked before customer is dereferenced with !!; a customer who is
        // present but not authenticated still goes to sign-in.
        if (session.hasCustomer() && session.customer!!.isAuthenticated) {
            listener.showAccount()
        } else {
            listener.showSignIn()
        }
    }

    private fun navigateCateringMenuItem(listener: NavigationListener) {
        // A null section comes either from no active menu, where ?. short-circuits, or from a
        // section path that does not resolve; both fall back to the catering landing screen. The
        // catering helpers pass true here where the regular menu helpers pass false.
        val menuSection = session.activeMenu?.getDisplayableMenuSectionFromPath(session.customer, deepLink.menuSectionPath, true)
        if (null == menuSection) {
            listener.showCatering()
        } else if (menuSection is CustomizableMenuItemSection) {
            val menuItem = menuSection.getDisplayableMenuItemFromPath(session.customer, deepLink.menuItemPath)
            // If the item path does not resolve, the handler falls back to the section, not to the
            // catering landing screen.
            if (null == menuItem) {
                listener.showCateringMenuSection(menuSection.name)
            } else {
                // The listener gets the item's storeAgnosticId, not the raw path from the link.
                listener.showCateringMenuItem(menuSection.name, menuItem.storeAgnosticId)
            }
        } else {
            listener.showCateringMenuSection(menuSection.name)
        }
    }

    private fun navigateCateringMenuSection(listener: NavigationListener) {
        val menuSection = session.activeMenu?.getDisplayableMenuSectionFromPath(session.customer, deepLink.menuSectionPath, true)
        if (null == menuSection) {
            listener.showCatering()
        } else {
            listener.showCateringMenuSection(menuSection.name)
        }
    }

    private fun navigateDelivery(listener: NavigationListener) {
        // An existing order skips delivery setup and goes home; navigatePickup follows the same
        // rule.
        if (session.hasOrder()) {
            listener.showHome()
        } else {
            listener.showDelivery()
        }
    }

    private fun navigateMenuItem(listener: NavigationListener) {
        val menuSection = session.activeMenu?.getDisplayableMenuSectionFromPath(session.customer, deepLink.menuSectionPath, false)
        // Unlike the catering helpers, an unresolved section requests a close instead of showing a
        // landing screen.
        if (null == menuSection) {
            // Launch menu.
            listener.onCloseRequested()
        } else if (menuSection is CustomizableMenuItemSection) {
            val menuItem = menuSection.getDisplayableMenuItemFromPath(session.customer, deepLink.menuItemPath)
            if (null == menuItem) {
                listener.showMenuSection(menuSection.name)
            } else {
                listener.showMenuItem(menuSection.name, menuItem.storeAgnosticId)
            }
        } else {
            listener.showMenuSection(menuSection.name)
        }
    }

    private fun navigateMenuSection(listener: NavigationListener) {
        val menuSection = session.activeMenu?.getDisplayableMenuSectionFromPath(session.customer, deepLink.menuSectionPath, false)
        if (null == menuSection) {
            // Launch menu.
            listener.onCloseRequested()
        } else {
            listener.showMenuSection(menuSection.name)
        }
    }

    private fun navigatePickup(listener: NavigationListener) {
        if (session.hasOrder()) {
            listener.showHome()
        } else {
            listener.showPickup()
        }
    }

    /**
     * Navigates to the correct screen for the deep link.
     *
     * @param priorityDeepLink deep link that takes priority over the one given in the constructor.
     * @param listener navigation listener used to navigate to various screens.
     */
    fun navigate(priorityDeepLink: DeepLink, listener: NavigationListener) {

        // Given deep link takes priority if it isn't UNKNOWN.
        if (deepLink.type == DeepLink.Type.UNKNOWN || priorityDeepLink.type != DeepLink.Type.UNKNOWN) {
            // Examples: a stored MENU link with an UNKNOWN priority link stays MENU; any
            // non-UNKNOWN priority link replaces the stored one. The replacement persists, so a
            // later call with an UNKNOWN priority link reuses it.
            deepLink = priorityDeepLink
        }

        // Each branch makes one listener call, either directly or through a navigate helper.
        when (deepLink.type) {

            DeepLink.Type.HOME -> listener.showHome()
            DeepLink.Type.PICKUP -> navigatePickup(listener)
            DeepLink.Type.DELIVERY -> navigateDelivery(listener)
            DeepLink.Type.ACCOUNT -> navigateAccount(listener)
            // Only hasCustomer is checked here, unlike navigateAccount, which also requires
            // isAuthenticated.
            DeepLink.Type.FAVES -> if (session.hasCustomer()) listener.showFavesSignedIn() else listener.showSignIn()
            DeepLink.Type.FIND_A_JJ -> listener.showFindAJJ()
            DeepLink.Type.MENU -> listener.onCloseRequested() // Launch menu.
            DeepLink.Type.MENU_SECTION -> navigateMenuSection(listener)
            DeepLink.Type.MENU_ITEM -> navigateMenuItem(listener)
            DeepLink.Type.RECENT_ORDERS -> if (session.hasCustomer()) listener.showRecentOrders() else listener.showRecentOrdersSignedOut()
            // REWARDS maps to onDismissed rather than to a rewards screen.
            DeepLink.Type.REWARDS -> listener.onDismissed()
            DeepLink.Type.REWARDS_STATUS -> listener.showRewardsStatus()
            DeepLink.Type.REWARDS_BADGES -> listener.showRewardsBadges()
            DeepLink.Type.REWARDS_FAQ -> listener.showRewardsFaq()
            DeepLink.Type.CATERING -> listener.showCatering()
            DeepLink.Type.CATERING_MENU_SECTION -> navigateCateringMenuSection(listener)
            DeepLink.Type.CATERING_MENU_ITEM -> navigateCateringMenuItem(listener)
            // The stored link is passed on so the listener can inspect it.
            DeepLink.Type.UNKNOWN -> listener.handleUnknownDeepLink(deepLink)
        }
    }

    fun reset() {
        // Only the disposable container is cleared; the stored deep link stays, so hasDeepLink is
        // unaffected.
        helper.clear()
    }

    fun hasDeepLink(): Boolean {
        // Reflects the stored link, which navigate may already have replaced with a priority link.
        return deepLink.type != DeepLink.Type.UNKNOWN
    }
}
