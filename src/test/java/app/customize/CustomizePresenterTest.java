package app.customize;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.network.OrderingService;
import app.resources.AppContext;
import app.session.SessionManager;
import cart.CartPresenter;

/** Job 3.4: an unchanged item finishes at once; a named one goes through the screen's submit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomizePresenterTest {

    @Test
    public void unchangedItemFinishesNamedItemIsSubmitted() {
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        CustomizePresenter.CustomizeView view = (CustomizePresenter.CustomizeView) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{CustomizePresenter.CustomizeView.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        CustomizePresenter presenter = new CustomizePresenter(view, OrderingService.getInstance(),
                SessionManager.getInstance(), EventBus.getDefault(), CartPresenter.getInstance(),
                "item-1", null, 0, "Sandwiches", true, false);

        presenter.addToCartOrSave(() -> calls.add("finished"));
        presenter.setWhoWantsIt("Sam");
        presenter.addToCartOrSave(() -> calls.add("finished"));

        assertEquals(Arrays.asList("finished", "submitWithCallback"), calls);
    }
}
