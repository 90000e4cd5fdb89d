package com.welrovan.jimmyjohns.utils;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.welrovan.jimmyjohns.api.internal.DeepLink;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.order.Order;

import java.lang.reflect.Proxy;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkHandlerTest {
    private final List<String> shown = new ArrayList<>();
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
        DeepLinkHandler handler = new DeepLinkHandler(DeepLink.fromUri(Uri.parse(link)), session);
        handler.navigate(new DeepLink(DeepLink.Type.UNKNOWN, null), new BaseScreenDelegate<ScreenView>(view, handler) {});
        return String.join(",", shown);
    }

    @Test
    public void linksOpenTheirScreenByCustomerAndOrder() {
        assertEquals("showSignIn", route("sandwichshop://account"));
        assertEquals("showSignIn", route("sandwichshop://account/my-faves"));
        assertEquals("showRecentOrdersSignedOut", route("sandwichshop://account/order-history"));
        assertEquals("showPickup", route("sandwichshop://order/pickup"));
        assertEquals("showFindAJJ", route("https://sandwichshop.example/locations"));
        assertEquals("showHome", route("sandwichshop://cart"));
        assertEquals("onCloseRequested", route("sandwichshop://menu/unknown-section"));
        assertEquals("showCatering", route("sandwichshop://catering/unknown-section/item"));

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
        handler.navigate(new DeepLink(DeepLink.Type.UNKNOWN, null), delegate);
        handler.navigate(DeepLink.fromUri(Uri.parse("sandwichshop://rewards/status")), delegate);
        handler.navigate(new DeepLink(DeepLink.Type.UNKNOWN, null), delegate);
        assertEquals("showRewardsFaq,showRewardsStatus,showRewardsStatus", String.join(",", shown));
    }
}
