/*
 * Routes deep links through DeepLinkHandler under Robolectric and records which screen each one
 * opens. A dynamic proxy takes the place of ScreenView and logs every method called on it, so a
 * route is identified by the name of the ScreenView call it produces. The shared SessionManager is
 * reset before and after each test, and the first test later puts a customer and an order in the
 * session to show that the same link can lead to a different screen. A final test starts the real
 * splash activity from a browsable intent and follows the activities it launches.
 */
package com.welrovan.jimmyjohns.utils;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;

import com.welrovan.jimmyjohns.api.internal.DeepLink;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountPresenter;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.Splash.SplashActivity;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.presenter.delegate.BaseScreenDelegate;
import app.presenter.delegate.ScreenView;
import app.resources.AppContext;
import app.session.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.welrovan.jimmyjohns.ShadowPlayServices.class)
public class DeepLinkHandlerTest {
    /**
     * Names of the ScreenView methods invoked, in call order; route clears it before each link.
     */
    private final List<String> shown = new ArrayList<>();
    /**
     * Every call on the proxy records its name and returns null, so this view only suits
     * ScreenView calls whose result is unused or of an object type.
     */
    private final ScreenView view = (ScreenView) Proxy.newProxyInstance(ScreenView.class.getClassLoader(),
            new Class<?>[]{ScreenView.class}, (proxy, method, args) -> {
                shown.add(method.getName());
                return null;
            });
    private SessionManager session;

    @Before
    @After
    public void signOut() {
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        session = SessionManager.getInstance();
        session.setCustomer(null);
        session.setOrder(null);
    }

    private String route(String link) {
        shown.clear();
        // The link under test is the one the handler is built with; navigate is then given an
        // UNKNOWN link, so the stored link is what gets routed.
        DeepLinkHandler handler = new DeepLinkHandler(DeepLink.fromUri(Uri.parse(link)), session);
        // The anonymous BaseScreenDelegate subclass ties the recording view to the handler; the
        // result is the comma-joined call names, for example "showSignIn" when one call was made.
        handler.navigate(new DeepLink(DeepLink.Type.UNKNOWN, null), new BaseScreenDelegate<ScreenView>(view, handler) {});
        return String.join(",", shown);
    }

    @Test
    public void linksOpenTheirScreenByCustomerAndOrder() {
        // With no customer, account links ask for sign-in and order history has its own signed-out
        // screen, while unrecognised paths go home, close the screen, or open the section's main
        // screen, as each assertion pins.
        assertEquals("showSignIn", route("sandwichshop://account"));
        assertEquals("showSignIn", route("sandwichshop://account/my-faves"));
        assertEquals("showRecentOrdersSignedOut", route("sandwichshop://account/order-history"));
        assertEquals("showPickup", route("sandwichshop://order/pickup"));
        // Links on the https host route the same way as custom-scheme links.
        assertEquals("showFindAJJ", route("https://sandwichshop.example/locations"));
        assertEquals("showHome", route("sandwichshop://cart"));
        assertEquals("onCloseRequested", route("sandwichshop://menu/unknown-section"));
        assertEquals("showCatering", route("sandwichshop://catering/unknown-section/item"));

        // With an authenticated customer and an order with id "42" in the session, the account
        // link opens the account itself instead of sign-in, and faves and recent orders get their
        // signed-in screens.
        session.setCustomer(new Customer.Builder().authToken("t").isAuthenticated(true).build());
        session.setOrder(new Order.Builder().id("42").build());
        assertEquals("showAccount", route("sandwichshop://account"));
        assertEquals("showFavesSignedIn", route("https://sandwichshop.example/favorites"));
        assertEquals("showRecentOrders", route("https://sandwichshop.example/my-account/recent-orders"));
        assertEquals("showHome", route("sandwichshop://order/delivery"));
    }

    @Test
    public void aKnownPriorityLinkReplacesTheStoredOne() {
        DeepLinkHandler handler = new DeepLinkHandler(DeepLink.fromUri(Uri.parse("sandwichshop://rewards/faq")), session);
        BaseScreenDelegate<ScreenView> delegate = new BaseScreenDelegate<ScreenView>(view, handler) {};
        // The first call routes the stored rewards-FAQ link; the second passes a recognised link,
        // which is shown and replaces the stored one, so the third UNKNOWN call shows rewards
        // status again instead of the FAQ.
        handler.navigate(new DeepLink(DeepLink.Type.UNKNOWN, null), delegate);
        handler.navigate(DeepLink.fromUri(Uri.parse("sandwichshop://rewards/status")), delegate);
        handler.navigate(new DeepLink(DeepLink.Type.UNKNOWN, null), delegate);
        assertEquals("showRewardsFaq,showRewardsStatus,showRewardsStatus", String.join(",", shown));
    }

    @Test
    public void theAppStartedWithALinkOpensTheScreenItNames() throws Exception {
        // The shared BackendServer is created before any activity starts.
        server.BackendServer.shared();
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is given internet capability, so code that checks connectivity sees
        // the device as online.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sandwichshop://account/order-history")).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving the intent through the package manager checks that the manifest really sends
        // this browsable link to SplashActivity, rather than the test naming the target itself.
        link.setClassName(context, context.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        assertEquals(SplashActivity.class.getName(), link.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        // Polls up to 200 times, sleeping 50 ms of real time and advancing the main looper 100 ms
        // each round, until the splash finishes; this bounds the wait at about 10 s while letting
        // asynchronous startup work complete.
        for (int i = 0; i < 200 && !splash.isFinishing(); i++, Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Started activities come back in launch order: first the account screen, set to log in
        // and then show order history, then the main tab.
        Intent account = shadowOf(splash).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), account.getComponent().getClassName());
        assertEquals(AccountPresenter.StartMode.LOGIN, account.getSerializableExtra("EXTRA_ACCOUNT_START_MODE"));
        assertEquals(AccountPresenter.FinishMode.ORDER_HISTORY, account.getSerializableExtra("EXTRA_ACCOUNT_LOGIN_CREATE_FINISH_MODE"));
        // Over the home tab, and nothing else (no launch promo).
        assertEquals(MainTabActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A null here proves no third activity was started.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
