/*
 * Covers the item screen and CustomizePresenter. Adding item "9101" must put one Turkey Club in
 * the basket, and the toasting question must use the crust colour only while the served
 * toasted_option flag is true. addToCartOrSave on an unchanged item must run its finish callback
 * at once, but once a name is set it must go through the view's submitWithCallback instead.
 * LinkHighlighter must link only the www address. The order is cleared after each test.
 */
package app.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.ui.activities.Menu.MenuActivity;
import com.welrovan.jimmyjohns.utils.LinkHighlighter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.Flags;
import app.network.OrderingService;
import app.resources.AppContext;
import app.resources.ColorIds;
import app.session.SessionManager;
import cart.CartPresenter;
import menu2.MenuScreens;

/** The item screen adds the customised item to the basket; an unchanged item finishes at once, a named one goes through the screen's submit; a sandwich asks whether to toast it, in crust colour while the toasted_option flag is on. */
@RunWith(RobolectricTestRunner.class)
public class CustomizePresenterTest {

    @After
    public void endOrder() {
        SessionManager.getInstance().clearOrderAndStore();
    }

    @Test
    public void addingTheItemPutsItInTheBasket() throws Exception {
        MenuActivity activity = MenuScreens.openItem("9101");
        View root = activity.getWindow().getDecorView();
        List<String> shown = MenuScreens.texts(root);
        assertTrue(shown.toString(), shown.contains("Turkey Club"));
        root.findViewById(R.id.primaryButton).performClick();
        // Adding is asynchronous; the test waits until the order has an item before reading it.
        MenuScreens.await(() -> !SessionManager.getInstance().getOrder().getOrderItems().isEmpty());
        Order basket = MenuScreens.basket();
        // Exactly one line shows that one tap adds the item once.
        assertEquals(1, basket.getOrderItems().size());
        assertEquals("Turkey Club", basket.getOrderItems().get(0).getName());
    }

    @Test
    public void aSandwichAsksWhetherToToastItInCrustWhileTheFlagIsOn() throws Exception {
        // The launch starts the experiment client from the backend's flag service.
        Flags.serve("toasted_option", true);
        TextView question = toastedQuestion(MenuScreens.openItem("9101"));
        assertEquals(question.getContext().getColor(ColorIds.crust), question.getCurrentTextColor());

        // Each reopen picks up the served flag value; the finally block turns it back on so later
        // tests that share the served flag see the default.
        Flags.serve("toasted_option", false);
        try {
            question = toastedQuestion(MenuScreens.openItem("9101"));
            assertNotEquals(question.getContext().getColor(ColorIds.crust), question.getCurrentTextColor());
        } finally {
            Flags.serve("toasted_option", true);
        }
    }

    private static TextView toastedQuestion(MenuActivity activity) {
        View root = activity.getWindow().getDecorView();
        // Found by its text; if it is missing, the assertion message lists every text shown.
        TextView question = (TextView) MenuScreens.find(root, "Do You Want Your Sandwich Toasted?");
        assertNotNull(MenuScreens.texts(root).toString(), question);
        return question;
    }

    @Test
    public void unchangedItemFinishesNamedItemIsSubmitted() {
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        // A dynamic proxy stands in for the view: it logs each called method name, answers true
        // for boolean methods and null for the rest, so every boolean check on the view passes.
        CustomizePresenter.CustomizeView view = (CustomizePresenter.CustomizeView) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{CustomizePresenter.CustomizeView.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        // Built directly with the shared singletons and the default event bus, without any screen.
        CustomizePresenter presenter = new CustomizePresenter(view, OrderingService.getInstance(),
                SessionManager.getInstance(), EventBus.getDefault(), CartPresenter.getInstance(),
                "item-1", null, 0, "Sandwiches", true, false);

        // With no name set, the call must run the finish callback and call no view method.
        presenter.addToCartOrSave(() -> calls.add("finished"));
        presenter.setWhoWantsIt("Sam");
        // After a name is set, the presenter must call submitWithCallback; the proxy never runs
        // that callback, so "finished" isn't logged a second time.
        presenter.addToCartOrSave(() -> calls.add("finished"));

        // The exact list proves the order of the two calls and that no other view method was
        // called.
        assertEquals(Arrays.asList("finished", "submitWithCallback"), calls);
    }

    @Test
    public void descriptionWithADomainBeforeItsWebLinkLinksTheWebLink() {
        // The text has a bare domain before a www address, and only the www one may become a link.
        SpannableString text = LinkHighlighter.linkify("See example.com or www.example.com today", RuntimeEnvironment.getApplication());
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals("www.example.com", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
    }
}
