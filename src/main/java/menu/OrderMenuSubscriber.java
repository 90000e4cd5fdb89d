/*
 * Receives the default menu requested after a store menu is applied, and stores each emitted value
 * as the session's national menu.
 */
package menu;

import com.welrovan.jimmyjohns.api.internal.menu.Menu;

import app.rx.LoadingSubscriber;

class OrderMenuSubscriber extends LoadingSubscriber {
    final MenuPresenter presenter;

    OrderMenuSubscriber(MenuPresenter presenter) {
        this.presenter = presenter;
    }

    public void setMenu(Menu menu) {
        MenuPresenter.getOrderSession(this.presenter).setNationalMenu(menu);
    }

    @Override
    public void onNext(Object menu) {
        this.setMenu((Menu)menu);
    }
}
