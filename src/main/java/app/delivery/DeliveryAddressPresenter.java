/*
 * Presenter for the delivery address screen that keeps the last known address list and tells a
 * DeliveryAddressView which state to show. onCreate restores the list from the saved Bundle and
 * renders it at once. onStart then reloads it from OrderingService, or pops the screen when no
 * customer is in the session. onSaveInstanceState writes the list back under the key restoreState
 * reads. Loading, saving and setting a default each subscribe on the main thread with a
 * LoadingSubscriber whose result replaces the cached list and re-renders it. Each view call is
 * guarded by isValid, so results that arrive after the view is gone change only the cache.
 */
package app.delivery;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import android.os.Bundle;

import app.lifecycle.BasePresenter;
import app.network.OrderingService;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;
import cart.Callback;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.DeliveryAddress;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import java.util.ArrayList;
import java.util.List;

public final class DeliveryAddressPresenter extends BasePresenter {
   /**
    * null means nothing has been loaded or restored, while an empty list means a load returned no
    * addresses. That difference chooses between hideContent and showAddPrompt, and between
    * showLoadError and a snackbar.
    */
   private List addresses;
   private final OrderingService api;
   private final SessionManager session;
   private final DeliveryAddressView view;

   DeliveryAddressPresenter(DeliveryAddressView view, OrderingService api, SessionManager session) {
      this.view = view;
      this.api = api;
      this.session = session;
   }

   /**
    * Without a customer in the session the request is dropped silently and the view is not
    * updated.
    */
   private void saveAddress(DeliveryAddress address) {
      if (!this.session.hasCustomer()) {
         return;
      }
      // observeOn moves the callbacks to the main thread so they can touch views.
      this.api.saveDeliveryAddress(this.session.getCustomer(), address).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber() {
         // The cache is replaced even when the view is invalid, so the newest list is still saved
         // in onSaveInstanceState.
         public void handleAddresses(List result) {
            DeliveryAddressPresenter.this.addresses = result;
            if (DeliveryAddressPresenter.this.view.isValid()) {
               if (DeliveryAddressPresenter.this.addresses.isEmpty()) {
                  DeliveryAddressPresenter.this.view.showAddPrompt();
               } else {
                  DeliveryAddressPresenter.this.view.showAddresses(DeliveryAddressPresenter.this.addresses);
               }
            }

         }

         @Override
         public void onError(JimmyJohnsException exception) {
            if (DeliveryAddressPresenter.this.view.isValid()) {
               DeliveryAddressPresenter.this.view.showError(exception, (SnackbarHelper.OnActionClickListener)null);
            }

         }

         // The subscriber is raw-typed, so each emitted value is cast to a List here.
         @Override
         public void onNext(Object result) {
            this.handleAddresses((List)result);
         }

         @Override
         public void onProgressStateChanged(boolean inProgress) {
            if (DeliveryAddressPresenter.this.view.isValid()) {
               DeliveryAddressPresenter.this.view.showProgress(inProgress);
            }

         }
      });
   }

   /**
    * A null bundle on first creation leaves addresses null, which onCreate turns into hideContent.
    */
   private void restoreState(Bundle savedState) {
      if (savedState != null) {
         this.addresses = savedState.getParcelableArrayList("BUNDLE_LAST_KNOWN_DELIVERY_ADDRESSES");
      }

   }

   /**
    * getCustomer() is dereferenced without a check. onStart calls this only after hasCustomer, and
    * the retry paths call it again from the same screen.
    */
   private void loadAddresses() {
      this.api.getDeliveryAddresses(this.session.getCustomer().getAuthToken()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber() {
         public void handleAddresses(List result) {
            DeliveryAddressPresenter.this.addresses = result;
            if (DeliveryAddressPresenter.this.view.isValid()) {
               if (DeliveryAddressPresenter.this.addresses.isEmpty()) {
                  DeliveryAddressPresenter.this.view.showAddPrompt();
               } else {
                  DeliveryAddressPresenter.this.view.showAddresses(DeliveryAddressPresenter.this.addresses);
               }
            }

         }

         @Override
         public void onError(JimmyJohnsException exception) {
            if (!DeliveryAddressPresenter.this.view.isValid()) {
               return;
            }
            // Nothing loaded yet: show the full error state; otherwise keep the list and offer a retry.
            if (DeliveryAddressPresenter.this.addresses == null) {
               DeliveryAddressPresenter.this.view.showLoadError();
               return;
            }
            // The snackbar's retry action calls loadAddresses again. For example, a refresh that
            // fails after a restored list of two addresses keeps those two rows on screen.
            DeliveryAddressPresenter.this.view.showError(exception, () -> DeliveryAddressPresenter.this.loadAddresses());
         }

         @Override
         public void onNext(Object result) {
            this.handleAddresses((List)result);
         }

         @Override
         public void onProgressStateChanged(boolean inProgress) {
            if (DeliveryAddressPresenter.this.view.isValid()) {
               DeliveryAddressPresenter.this.view.showProgress(inProgress);
            }

         }
      });
   }

   /**
    * Sends the cached list together with the chosen address, and the list the service returns
    * becomes the new cache. This guard checks getCustomer() for null rather than calling
    * hasCustomer.
    */
   private void setDefaultAddress(DeliveryAddress address) {
      if (this.session.getCustomer() != null) {
         this.api.setDefaultDeliveryAddress(this.session.getCustomer(), this.addresses, address).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber() {
            public void handleAddresses(List result) {
               DeliveryAddressPresenter.this.addresses = result;
               if (DeliveryAddressPresenter.this.view.isValid()) {
                  if (DeliveryAddressPresenter.this.addresses.isEmpty()) {
                     DeliveryAddressPresenter.this.view.showAddPrompt();
                  } else {
                     DeliveryAddressPresenter.this.view.showAddresses(DeliveryAddressPresenter.this.addresses);
                  }
               }

            }

            @Override
            public void onError(JimmyJohnsException exception) {
               if (DeliveryAddressPresenter.this.view.isValid()) {
                  DeliveryAddressPresenter.this.view.showError(exception, (SnackbarHelper.OnActionClickListener)null);
               }

            }

            @Override
            public void onNext(Object result) {
               this.handleAddresses((List)result);
            }

            @Override
            public void onProgressStateChanged(boolean inProgress) {
               if (DeliveryAddressPresenter.this.view.isValid()) {
                  DeliveryAddressPresenter.this.view.showProgress(inProgress);
               }

            }
         });
      }
   }

   void addAddress(DeliveryAddress address) {
      this.setDefaultAddress(address);
   }

   void saveNewAddress(DeliveryAddress address) {
      this.saveAddress(address);
   }

   void onMenuRequested() {
      this.view.openMenu();
   }

   void onRetryRequested() {
      this.loadAddresses();
   }

   /**
    * Renders from restored data before any network call. For example, a restored empty list shows
    * the add prompt straight away, and onStart's reload then replaces it.
    */
   @Override
   public void onCreate(Bundle savedState) {
      super.onCreate(savedState);
      this.restoreState(savedState);
      if (this.addresses == null) {
         this.view.hideContent();
      } else if (this.addresses.isEmpty()) {
         this.view.showAddPrompt();
      } else {
         this.view.showAddresses(this.addresses);
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      this.view.onAction();
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // putParcelableArrayList takes an ArrayList, hence the copy. Nothing is written when the
      // list is null, so a restore yields null again.
      if (this.addresses != null) {
         outState.putParcelableArrayList("BUNDLE_LAST_KNOWN_DELIVERY_ADDRESSES", new ArrayList<>(this.addresses));
      }

   }

   /**
    * Reloads on every start, so returning to the screen refreshes the list.
    */
   @Override
   public void onStart() {
      super.onStart();
      if (this.session.hasCustomer()) {
         this.loadAddresses();
      } else {
         this.view.pop();
      }

   }

   /**
    * The view contract. isValid must report false once the view can no longer be updated, because
    * every asynchronous callback checks it before calling the other methods.
    */
   public interface DeliveryAddressView extends Callback {
      void hideContent();

      boolean isValid();

      void openMenu();

      void pop();

      void showAddPrompt();

      void showAddresses(List addresses);

      void showError(JimmyJohnsException exception, SnackbarHelper.OnActionClickListener actionListener);

      void showLoadError();

      void showProgress(boolean inProgress);
   }
}
