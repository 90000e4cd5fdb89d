/*
 * Runs the checkout screen: it reads and updates the order, the order cache (selected payment,
 * gift card, contact info, custom fields, delivery instructions) and the customer held by
 * SessionManager, and pushes the results to CheckoutView. In onStart it registers on the EventBus
 * and with a ready-to-pay callback. That callback restores any cached selection and starts loading
 * supported payments and, for signed-in users, rewards info. Submission runs validateAndSubmit,
 * then launchGooglePay. That either opens the Google Pay sheet, which re-enters through
 * onPaymentDataLoaded, or calls placeOrder directly. placeOrder chains contact, delivery and
 * custom-field updates, server validation and submission, then posts a sticky CompletedOrderEvent
 * that makes isSessionUnavailable true, which guards most later callbacks.
 */
package app.checkout;

import android.os.Bundle;
import android.util.Pair;


import app.session.ApiConfig;
import app.session.SessionManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.DeepLink;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.SupportedPaymentsHolder;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.order.CustomEntryField;
import com.welrovan.jimmyjohns.api.internal.order.Ledger;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderCache;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.api.internal.order.StartOrderMethod;
import com.welrovan.jimmyjohns.api.internal.payment.CreditCardNetwork;
import com.welrovan.jimmyjohns.api.internal.payment.GiftCard;
import com.welrovan.jimmyjohns.api.internal.payment.GooglePay;
import com.welrovan.jimmyjohns.api.internal.payment.Payment;
import com.welrovan.jimmyjohns.api.internal.payment.PaymentType;
import com.welrovan.jimmyjohns.api.internal.payment.SavedCreditCard;
import com.welrovan.jimmyjohns.api.internal.rewards.Reward;
import com.welrovan.jimmyjohns.events.CompletedOrderEvent;
import com.welrovan.jimmyjohns.events.CustomerUpdatedEvent;
import com.welrovan.jimmyjohns.events.OrderUpdatedEvent;
import com.welrovan.jimmyjohns.utils.CardScanner;
import com.welrovan.jimmyjohns.utils.DefaultPaymentStore;
import com.welrovan.jimmyjohns.utils.DeepLinkHandler;
import com.welrovan.jimmyjohns.utils.EncryptedContactStore;
import com.welrovan.jimmyjohns.utils.DialogUtils;
import com.welrovan.jimmyjohns.utils.GooglePayRequestBuilder;
import com.welrovan.jimmyjohns.utils.RecentOrderUtils;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import app.presenter.delegate.BaseScreenDelegate;
import app.presenter.delegate.ScreenView;

import app.rx.LoadingSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.network.OrderingService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import cart.Callback;
import cart.CartPresenter;

import app.rewards3.RewardsPresenter;

import app.resources.AppContext;
import app.resources.Flags;

import app.raltetia.RoktAttributes;
import app.raltetia.RoktAttributesFactory;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Presenter for checkout; it keeps only a few view-state flags itself and reads all order and
 * payment data from the shared SessionManager on each call, so async results must be written back
 * into the session before later steps read it.
 */
public final class CheckoutPresenter extends BaseScreenDelegate {
  private final CheckoutView view;
  private final OrderingService orderApi;
  private final SessionManager session;
  /**
   * Used both for subscribing to order and customer updates and for detecting a finished order
   * through the sticky CompletedOrderEvent.
   */
  private EventBus eventBus;
  private final CartPresenter checkoutTracker;
  /**
   * Saved to and restored from the instance-state Bundle under the same key, so the contact edit
   * section keeps its visibility across recreation.
   */
  private boolean contactInfoEditShown;
  /**
   * Set only by markRefreshPending and not reset in this class, so every later refreshViewState
   * asks the view to refresh the checkout.
   */
  private boolean refreshPending = false;
  /**
   * Becomes true in pushOrderToView; selectDefaultPayment uses it so that a default selection
   * pushes the order summary only once.
   */
  private boolean orderViewShown;
  /**
   * Guards persistOrder together with the comment inside it, so applyCustomerInfo and
   * setContactInfo can both call it freely.
   */
  private boolean orderSaved;

  /**
   * The DeepLinkHandler goes to the base class, whose deepLinkHandler field is what openRewardLink
   * navigates with.
   */
  CheckoutPresenter( CheckoutView view,
      OrderingService orderingService, SessionManager session,
      EventBus eventBus, CartPresenter checkoutTracker, DeepLinkHandler deepLinkHandler) {
    super( view, deepLinkHandler );
    this.view = view;
    this.orderApi = orderingService;
    this.session = session;
    this.eventBus = eventBus;
    this.checkoutTracker = checkoutTracker;
  }

  // Restore transient state
  private void restoreSelectedPayment() {
    OrderCache cache = session.getOrderCache();

    // A cached cash selection is only re-shown to a signed-in customer, matching buildPaymentList,
    // which offers cash only when the session has a customer; the gift card is restored
    // independently.
    if (cache.hasSelectedPayment() &&
      !(PaymentType.CASH == cache.getSelectedPayment().getType() && !session.hasCustomer())) {
        view.showPayment(cache.getSelectedPayment());
    }

    if (cache.hasSelectedGiftCard()) {
        view.showGiftCard(cache.getSelectedGiftCard());
    }
  }

  private void refreshCheckoutState(boolean isPaymentPresent, boolean hasSupportedPayments,
                                    boolean hasLoadedCustomer) {
    // The flags record which load has already emitted, so the retry offered on error repeats only
    // the parts that failed. Example: both loads requested, payments succeed and the customer load
    // fails, so the retry passes hasSupportedPayments as true && !true = false and
    // hasLoadedCustomer as true.
    AtomicBoolean paymentLoaded = new AtomicBoolean(false);
    AtomicBoolean customerLoaded = new AtomicBoolean(false);

    Observable stream;
    // When both are needed the customer load starts only after payments emit; when neither is
    // needed a single placeholder item keeps the same subscriber path.
    if(hasSupportedPayments && hasLoadedCustomer) {
      stream = loadSupportedPayments(isPaymentPresent)
        .doOnNext(holder -> paymentLoaded.set(true))
          .flatMap(paymentHolder -> loadCustomerAndFlag(customerLoaded, (SupportedPaymentsHolder) paymentHolder));
    }
    else {
      stream = hasSupportedPayments ?
        loadSupportedPayments(isPaymentPresent).doOnNext(holder -> paymentLoaded.set(true)) :
          hasLoadedCustomer ? getCustomerStream().doOnNext(object -> customerLoaded.set(true)) :
            Observable.just(new Object());
    }

    stream.subscribe(new LoadingSubscriber() {
      // The retry closure captures the original flags and the AtomicBooleans, so each retry
      // narrows to what is still missing.
      @Override public void onError(JimmyJohnsException error) {
        if (!isSessionUnavailable() && view.isValid()) {
          view.showError(error, () ->
              refreshCheckoutState(isPaymentPresent, hasSupportedPayments && !paymentLoaded.get(), hasLoadedCustomer && !customerLoaded.get()));
        }
      }

      @Override public void onProgressStateChanged(boolean isLoading) {
        if (!isSessionUnavailable() && view.isValid()) {
          view.setProgressVisible(isLoading);
        }
      }
    });
  }

  // Whether the order's contact info differs from the signed-in customer's.
  private boolean contactInfoChanged() {
    Customer customer = session.getCustomer();

    // Despite its name this holds the order cache's contact info, which is compared against the
    // signed-in customer's own.
    ContactInfo customerContactInfo = session.getOrderCache().getContactInfo();

    // Only first name, last name and email are compared; the check is false for guests,
    // unauthenticated customers, or when the cache has no contact info, so buildSubmitOrderStream
    // then skips the contact update.
    return session.hasCustomer() && customer.isAuthenticated() &&
      session.getOrderCache().hasContactInfo() &&
      (!customer.getContactInfo().getFirstName().equals(customerContactInfo.getFirstName()) ||
        !customer.getContactInfo().getLastName().equals(customerContactInfo.getLastName()) ||
        !customer.getContactInfo().getEmail().equals(customerContactInfo.getEmail()));
  }

  private Observable loadSupportedPayments(boolean isPaymentPresent) {
    // onPaymentsLoaded runs on the main thread as a side effect, and the holder still flows
    // downstream so refreshCheckoutState can chain the customer load after it.
    return orderApi.getBillingSchemes(session.getOrder())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(supportedPaymentsHolder -> onPaymentsLoaded(isPaymentPresent, (SupportedPaymentsHolder) supportedPaymentsHolder));
  }

  private void onPaymentsLoaded(boolean isPaymentPresent,
                                SupportedPaymentsHolder supportedPaymentsHolder) {

    // Results that arrive after the order completed or the view went away are dropped.
    if (isSessionUnavailable() || !view.isValid()) {
      return;
    }

    view.showSupportedPayments(supportedPaymentsHolder, session);

    // The default payment must be chosen before updateCheckoutButtons, because Google Pay button
    // visibility depends on the selected payment.
    selectDefaultPayment(supportedPaymentsHolder, isPaymentPresent);

    updateCheckoutButtons();
  }

  private void updateRewardsView() {
    if (!customerHasRewards()) {
      view.hideRewardsSection();
      return;
    }

    view.showRewardsSection();
  }

  /**
   * isGooglePayPresent carries the ready-to-pay result passed in by refreshCheckoutState. A
   * default is chosen only while the user hasn't picked a payment yet.
   */
  private void selectDefaultPayment(SupportedPaymentsHolder supportedPaymentsHolder,
                                    boolean isGooglePayPresent) {

    OrderCache cache = session.getOrderCache();

    if (!cache.getPaymentHasBeenSelected()) {

      Payment defaultPayment = null;

      // A stored last payment type takes priority; saved-card defaults are only considered when
      // nothing is stored.
      PaymentType paymentType = DefaultPaymentStore.getLastPaymentType();

      if (paymentType != null) {
        PaymentType lastPaymentUsed = DefaultPaymentStore.getLastPaymentType();

        // Branches: an unsupported stored type picks nothing; stored cash for a guest falls back
        // to Google Pay only if it is offered and the device is ready; stored cash for a customer
        // picks cash; stored mobile pay picks Google Pay; any other stored type picks nothing.
        // Example: a guest whose last payment was cash, on a ready device, gets Google Pay
        // preselected.
        if(!supportedPaymentsHolder.getSupportedPaymentTypes().contains(lastPaymentUsed)) {
        } else if(PaymentType.CASH.equals(lastPaymentUsed) && !session.hasCustomer()) {

          if(supportedPaymentsHolder.getSupportedGooglePayPayment() != null && isGooglePayPresent) {
            defaultPayment = supportedPaymentsHolder.getSupportedGooglePayPayment();
          }
        } else if(PaymentType.CASH.equals(lastPaymentUsed)) {
          defaultPayment = supportedPaymentsHolder.getSupportedCashPayment();
        } else if(PaymentType.MOBILE_PAY.equals(lastPaymentUsed)) {
          defaultPayment = supportedPaymentsHolder.getSupportedGooglePayPayment();
        }
      } else {
        Customer customer = session.getCustomer();
        // Picks the first saved card flagged as default; with none flagged nothing is selected.
        if (customer != null && supportedPaymentsHolder.getSupportedSavedCreditCards().size() > 0) {
          for (SavedCreditCard savedCreditCard : supportedPaymentsHolder.getSupportedSavedCreditCards()) {
            if (savedCreditCard.isDefault()) {
              defaultPayment = savedCreditCard;
              break;
            }
          }

          // Runs whenever saved cards exist, whether or not one was flagged default.
          DefaultPaymentStore.clearLastPaymentType();
        }
      }

      // The same choice goes to the cache, the view and the tracker, so all three agree.
      if (defaultPayment != null) {
        cache.setSelectedPayment(defaultPayment);
        view.showPayment(defaultPayment);
        checkoutTracker.sendPaymentProperty(defaultPayment);
      }

    }

    // Runs even when the user selected a payment earlier, so a restored selection also gets its
    // order summary shown once.
    if (cache.hasSelectedPayment() && !orderViewShown) {
      pushOrderToView();
    }
  }

  private boolean shouldEnrollRewards() {
    // Stores without rewards support never prompt for enrollment.
    if (!session.getOrder().getStore().supportsRewards()) {
        return false;
    }

    Customer customer = session.getCustomer();
    // Any guest, unauthenticated customer, customer with an empty auth token, or customer without
    // a rewards account is offered sign-up.
    return (customer == null || !customer.isAuthenticated() || customer.getAuthToken().isEmpty() ||
            !customer.hasRewardsAccount());
  }

  private void placeOrder() {
    if (!session.hasOrder()) {
      return;
    }

    // Guest contact info is written to the encrypted store before submission, so it is kept even
    // if the submission fails.
    if (!session.hasCustomer() || !session.getCustomer().isAuthenticated()) {
      saveContactInfo(session.getOrderCache().getContactInfo());
    }

    // Each emitted item is a Pair of the submitted Order and its RecentOrder. onOrderPairLoaded
    // runs before observeOn, so the customer reload starts on the emitting thread, and the UI work
    // below runs on the main thread.
    buildSubmitOrderStream()
        .doOnNext(pair -> onOrderPairLoaded((Pair) pair))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LoadingSubscriber() {
      public void onSuccess(Pair pair) {
        ContactInfo contactInfo = session.getOrderCache().getContactInfo();

        if (!session.hasCustomer() || !session.getCustomer().isAuthenticated()) {
          // Saved again because placeOrderRequest may have filled in the view's default contact
          // info after the first save.
          saveContactInfo(contactInfo);
        }

        Customer customer = session.getCustomer();
        Payment payment = session.getOrderCache().getSelectedPayment();
        GiftCard giftCard = session.getOrderCache().getSelectedGiftCard();
        Order order = (Order) pair.first;
        RecentOrder recentOrder = (RecentOrder) pair.second;

        // The recent order is only kept when RecentOrderUtils says it allows check-in; otherwise
        // null is saved, with the customer's auth token or null for guests.
        session.saveRecentOrder(RecentOrderUtils.canCheckIn(recentOrder) ? recentOrder : null,
          customer != null ? customer.getAuthToken() : null);
        // DefaultPaymentStore is the same store selectDefaultPayment reads the last payment type
        // from.
        DefaultPaymentStore.saveDefaultPayment(payment);

        // Guests without contact info get an empty email rather than null.
        String email = contactInfo != null ? contactInfo.getEmail() : "";

        if (view.isValid()) {
          view.onOrderPlaced(order, recentOrder.getConfirmationNumber(), payment, giftCard, email,
            customer != null);
        }

        RoktAttributes attributes = RoktAttributesFactory.INSTANCE.createAttributes(session, recentOrder);
        // Posted after the view is told, because once this sticky event exists
        // isSessionUnavailable returns true and the guarded callbacks in this presenter stop
        // updating the view.
        eventBus.postSticky(new CompletedOrderEvent(recentOrder, attributes));
      }

      @Override
      public void onError(JimmyJohnsException error) {
        if (isSessionUnavailable() || !view.isValid()) {
          return;
        }

        // A failed reward redemption shows the applied reward, possibly null, instead of the
        // generic error.
        if (DialogUtils.isRedeemRewardError(error, session)) {
          view.showReward(getAppliedReward());
          return;
        }

        // Submission errors offer no retry action, unlike refreshCheckoutState.
        view.showError(error, null);
      }

      @Override
      public void onNext(Object o) {
        // LoadingSubscriber's onNext is routed to onSuccess with the emitted Pair.
        onSuccess((Pair) o);
      }

      @Override
      public void onProgressStateChanged(boolean isLoading) {
        if (!isSessionUnavailable() && view.isValid()) {
          view.setProgressVisible(isLoading);
        }
      }
    });
  }

  private Observable placeOrderRequest(Order order) {
    OrderCache orderCache = session.getOrderCache();

    // Orders with no recorded start method are submitted as NEW.
    StartOrderMethod startOrderMethod = (orderCache.getStartOrderMethod() != null) ?
      orderCache.getStartOrderMethod() : StartOrderMethod.NEW;

    // Guarantees contact info is present for submission, falling back to the view's default.
    if (!orderCache.hasContactInfo()) {
      orderCache.setContactInfo(view.getDefaultContactInfo());
    }

    Payment payment = orderCache.getSelectedPayment();
    GiftCard giftCard = orderCache.getSelectedGiftCard();

    // Example: total 12.50 with gift card balance 20 sends the gift card as the payment and null
    // as the second card; with balance 5 the selected payment is sent together with the gift card.
    if(isGiftCardCoveringTotal()) {
      // Gift Card Only Order
      return orderApi.submitOrder(session.getCustomer(), order, orderCache.getContactInfo(),
        startOrderMethod, giftCard, null);
    } else {
      // GiftCard + Payment Presented.
      return orderApi.submitOrder(session.getCustomer(), order, orderCache.getContactInfo(),
        startOrderMethod, payment, orderCache.getSelectedGiftCard());
    }
  }

  private Observable refreshOrder() {
    // Only a delivery order whose edited instructions differ from its address is resubmitted, and
    // the returned order replaces the session's; every other case emits the current order
    // unchanged.
    if(hasDeliveryInstructionsChanged()) {
      return orderApi.submitOrderForAddress(session.getOrder(),
        session.getOrder().getStore(), session.getOrderCache().getDeliveryInstructions(), session.getCustomer()).
          doOnNext(order -> saveOrder((Order) order));
    }
    return Observable.just(session.getOrder());
  }

  private void setContactInfoEditShown(boolean show) {
    // The view and the flag are updated together so onSaveInstanceState saves what is shown.
    view.setContactInfoEditVisible(show);
    this.contactInfoEditShown = show;
  }

  private void showCustomFields(Order order) {
    List<CustomEntryField> vehicleInfo = new ArrayList<>();
    List<CustomEntryField> entryFields = new ArrayList<>();

    List<CustomEntryField> customEntryFields = order.getCustomEntryFields();

    // Vehicle-info fields and other entry fields go to separate view sections; both receive the
    // same cache map of values the user entered through putCustomEntry.
    for (CustomEntryField field: customEntryFields) {
      if (field.isVehicleInfo()) {
        vehicleInfo.add(field);
      }
      else {
        entryFields.add(field);
      }
    }

    view.showCustomFields(vehicleInfo, session.getOrderCache().getCustomEntryFieldsMap());
    view.showEntryFields(entryFields, session.getOrderCache().getCustomEntryFieldsMap());
  }

  private boolean hasEntries(Map<String, String> customEntries) {
    return !customEntries.isEmpty();
  }

  /**
   * Builds only the entries whose value differs from the field's current value. Example: view
   * values {a:x, b:y} against fields a=x and b=z yields {b:y}; keys that match no field id are
   * dropped.
   */
  private Map getChangedCustomEntries() {
    List<CustomEntryField> customEntryFields = session.getOrder().getCustomEntryFields();
    Map userCustomEntries = view.getCustomEntryValues();

    Map<String, String> customEntries = new HashMap<>();

    for (Object item: userCustomEntries.entrySet()) {
      Map.Entry<String, String> customEntry = (Map.Entry<String, String>) item;

      for (CustomEntryField field : customEntryFields) {
        if (customEntry.getKey().equals(field.getId())) {
          if (!customEntry.getValue().equals(field.getCurrentValue())) {
            customEntries.put(customEntry.getKey(), customEntry.getValue());
          }
        }
      }
    }

    return customEntries;
  }

  private Observable updateCustomEntryFields() {
    Map customEntries = getChangedCustomEntries();

    if (hasEntries(customEntries)) {
      // concatMap sends one setCustomField request at a time in map order, each result is stored
      // as the session order, and lastOrError emits only the final order; hasEntries ensures the
      // stream is never empty.
      return Observable.fromIterable(customEntries.entrySet())
          .concatMap(entry -> {
              Map.Entry<String, String> customEntry = (Map.Entry<String, String>) entry;
              return saveCustomEntry(customEntry);
          })
          .doOnNext(order -> session.setOrder((Order) order))
          .lastOrError().toObservable();
    }

    return Observable.just(session.getOrder());
  }

  private boolean isOrderPaid() {
    // A total of zero or less counts as paid, so no payment is needed.
    return session.getOrder().getLedger().getTotal() <= 0;
  }

  private boolean isGooglePayReady() {
    // The Google Pay path needs all four: the gift card must not cover the total, some settlement
    // must exist, the selection must be GooglePay, and an amount must remain.
    return !isGiftCardCoveringTotal() &&
      isPaymentRequired() &&
      session.getOrderCache().getSelectedPayment() instanceof GooglePay &&
      !isOrderPaid();
  }

  private boolean hasDeliveryInstructionsChanged() {
    Order order = session.getOrder();
    // Only delivery orders are checked, and only when the cache holds instructions that differ
    // from the address's.
    return (order.getOrderType() == OrderType.DELIVERY &&
      session.getOrderCache().hasDeliveryInstructions() &&
        !session.getOrderCache().getDeliveryInstructions().equals(order.getDeliveryAddress().getInstructions()));
  }

  // No active order, or the order has already been completed.
  private boolean isSessionUnavailable() {
    // Most async callbacks check this first so nothing updates the view after the order is gone or
    // has been placed.
    return !session.hasOrder() || eventBus.getStickyEvent(CompletedOrderEvent.class) != null;
  }

  private boolean isGiftCardCoveringTotal() {
    Order order = session.getOrder();
    GiftCard giftCard = session.getOrderCache().getSelectedGiftCard();
    // A balance equal to the total counts as covering it: total 10.00 with balance 10.00 returns
    // true.
    return order != null && giftCard != null &&
      order.getLedger().getTotal() <= giftCard.getBalance();
  }

  private boolean isPaymentRequired() {
    Order order = session.getOrder();
    Payment payment = session.getOrderCache().getSelectedPayment();
    // True when there is an order and some way to settle it: a selected payment, a covering gift
    // card, or a zero total.
    return order != null && (payment != null || isGiftCardCoveringTotal() || isOrderPaid());
  }

  private boolean customerHasRewards() {
    return session.hasCustomer() && session.getCustomer().hasRewardsAccount();
  }

  private void saveContactInfo(ContactInfo contactInfo) {
    // Guests' contact info is read back from this store by applyCustomerInfo on the next checkout.
    EncryptedContactStore.saveContactInfo(AppContext.getApplication(), contactInfo);
  }

  private Reward getAppliedReward() {
    // Returns the first customer reward the order's applied reward info matches, or null when any
    // piece is missing or nothing matches.
    if (session.hasOrder() && session.getOrder().getAppliedRewardInfo() != null && session.hasCustomer() &&
      session.getCustomer().getRewardsInfo() != null &&
      !session.getCustomer().getRewardsInfo().getRewards().isEmpty()) {
      for (Reward reward : session.getCustomer().getRewardsInfo().getRewards()) {
        if (session.getOrder().getAppliedRewardInfo().matches(reward)) {
          return reward;
        }
      }
    }
    return null;
  }

  private Observable buildSubmitOrderStream() {
    // A null result means contact info is unchanged and selects the shorter chain.
    Observable contactUpdate = updateCustomerContact();

    if (contactUpdate != null) {
      // The flatMap arguments are not used by the steps; each step reads the session order that
      // the previous step stored with doOnNext, so the ordering of these calls matters.
      return contactUpdate.flatMap(customer -> reloadDeliveryOrder((Customer) customer))
          .flatMap(order -> mapCustomEntries((Order) order))
          .flatMap(order -> refreshOrderSummary((Order) order))
          .flatMap(order -> placeOrderRequest((Order) order));
    }

    // Without a contact change: refresh delivery, update custom fields, validate, then submit.
    return refreshOrder().flatMap(order -> mapCustomEntriesOnSubmit((Order) order))
        .flatMap(order -> buildOrderSummary((Order) order))
        .flatMap(order -> placeOrderRequest((Order) order));
  }

  private Observable loadOrderWithTip(double tipAmount) {
    // The store comes from the SessionManager singleton instead of the injected session.
    return orderApi.setTip(session.getOrder(), tipAmount, SessionManager.getInstance().getStore())
        .observeOn(AndroidSchedulers.mainThread());
  }

  private List<Payment> buildPaymentList(SupportedPaymentsHolder supportedPaymentsHolder) {
    List<Payment> paymentList = new ArrayList<>();

    // Google Pay is listed only when CardScanner reports full support and the holder offers it.
    boolean googlePaySupported =
      CardScanner.INSTANCE.getSupportLevel() == CardScanner.SupportLevel.FULL_SUPPORT;

    Ledger ledger = session.getOrder().getLedger();
    // The pre-tip amount decides cash eligibility. Example: total 15 with tip 3 leaves 12, so cash
    // is offered; total 3 with tip 3 leaves 0, so it is not.
    boolean hasAmountBeforeTip = ledger.getTotal() - ledger.getTip() > 0;

    if (googlePaySupported && supportedPaymentsHolder.getSupportedGooglePayPayment() != null) {
      paymentList.add(supportedPaymentsHolder.getSupportedGooglePayPayment());
    }

    // Saved cards always follow Google Pay and precede cash in the list.
    paymentList.addAll(supportedPaymentsHolder.getSupportedSavedCreditCards());

    if (session.hasCustomer() && supportedPaymentsHolder.getSupportedCashPayment() != null && hasAmountBeforeTip) {
      paymentList.add(supportedPaymentsHolder.getSupportedCashPayment());
    }

    return paymentList;
  }

  private void applyOrderChange() {
    Order order = session.getOrder();

    refreshGiftCard();
    view.showOrder(order);

    // The cache is seeded from the delivery address only when it has no instructions, so user
    // edits made through setDeliveryInstructions2 are not overwritten.
    if (!session.getOrderCache().hasDeliveryInstructions()) {
      session.getOrderCache().setDeliveryInstructions(order.getOrderType() == OrderType.DELIVERY ?
        order.getDeliveryAddress().getInstructions() : null);
    }

    view.showDeliveryInstructions(session.getOrderCache().getDeliveryInstructions());
    view.showOrderType(order.getOrderType());
    showCustomFields(order);
    // Finishes with refreshViewState, which clears loading and updates the rewards sign-up state.
    refreshViewState();
  }

  private void refreshPaymentDisplay() {
    OrderCache cache = session.getOrderCache();
    view.showPayment(cache.getSelectedPayment());
    view.showGiftCard(cache.getSelectedGiftCard());
    // refreshGiftCard and updateCheckoutButtons run after the selection is shown so totals and
    // button states use the new selection.
    refreshGiftCard();
    updateCheckoutButtons();
  }

  /**
   * The presenter checks isValid before most view calls that follow async work.
   */
  public interface CheckoutView extends
      ScreenView,
      Callback,
      RewardsPresenter.RewardsHost, RewardsPresenter.FinishListener {
    /**
     * Receives the Task from PaymentsClient.loadPaymentData; onPaymentDataLoaded is the entry that
     * continues submission with its PaymentData.
     */
    void startGooglePay(Task task);

    boolean isFormComplete();
    void setSubmitEnabled(boolean isEnabled);

    void showOrderAndGiftCard( Order order, GiftCard giftCard );
    void onOrderPlaced(Order order, String confirmationNumber, Payment payment, GiftCard giftCard,
                       String email, boolean hasCustomer);

    void clearPayments();
    void showSupportedPayments( SupportedPaymentsHolder paymentsHolder, SessionManager session );

    void showPaymentOptions( List<Payment> paymentOptions, SessionManager session );

    void showRewardsSection();
    void hideRewardsSection();
    void showRewardsSignup();
    void hideRewardsEnroll();
    void showNoRewardsAccount();
    void showRewardsEnrolled();
    void showOrder( Order order );

    void showOrderType( OrderType orderType );

    void showTip( double gratuityAmount );

    void showPayment( Payment payment );

    void showCustomFields( List customFields, Map selectedCustomFieldsValue );

    void showReward( Reward reward );

    void showSelectedPayment( Payment payment, GiftCard giftCard, Order order );

    String getRequiredCard();
    void setGooglePayVisible(boolean setVisible);
    void registerDialogListener(CardScanner.ReadyToPayCallback readyToPayCallback);
    boolean isCardValid();
    void showPaymentPrompt();
    void showGiftCardBalanceError();
    void showCardPrompt(String requiredCard);
    void showGiftCard(GiftCard giftCard);
    void showGiftCardCoversTotal(boolean isCovered);
    void refreshCheckout();
    void setLoading(boolean isLoading);
    @Override
    void setProgressVisible(boolean visible);
    @Override
    void onFinished();
    boolean isValid();
    void openPaymentSelection();
    void showDeliveryInstructions(String deliveryInstructions);
    void showContactInfo(ContactInfo contactInfo);
    void setContactInfoRequired(boolean required);
    boolean isReadyToSave();
    void setContactInfoEditVisible(boolean visible);
    void setDeliveryInstructionsMaxLength(int maxLength);
    void showEntryFields(List entryFields, Map selectedEntryFieldsValues);
    Map getCustomEntryValues();
    void showFormIncomplete();
    void showVerificationRequired();
    void showError(JimmyJohnsException origError, SnackbarHelper.OnActionClickListener listener);
    ContactInfo getDefaultContactInfo();
  }
  
  void openRewardLink(Reward rewards) {
    // With no reward the screen asks to close instead of navigating.
    if (rewards == null) {
        view.onCloseRequested();
        return;
    }

    // The reward's URL path becomes a custom-scheme deep link handled through the inherited
    // handler.
    DeepLink deepLink = DeepLink.fromCustomSchemePathOnly(rewards.getUrlPath());
    deepLinkHandler.navigate(deepLink, this);
  }

  /**
   * Takes the order only to fit flatMap; the update reads the session order itself.
   */
  private ObservableSource mapCustomEntries(Order order) {
    return updateCustomEntryFields();
  }

  /**
   * The argument is not used; validation reads the session order.
   */
  private ObservableSource refreshOrderSummary(Order orderWithCustomFields) {
    return loadOrderSummary();
  }

  private Observable loadOrderSummary() {
    // Server-side validation result replaces the session order so placeOrderRequest submits the
    // validated version.
    return orderApi.validateAndSubmit(session.getOrder(), session.getStore())
        .doOnNext(order -> session.setOrder((Order) order));
  }

  private ObservableSource buildOrderSummary(Order orderWithRewards) {
    return loadOrderSummary();
  }

  private Observable updateCustomerContact() {
    // Returns null rather than an empty stream when nothing changed; buildSubmitOrderStream
    // branches on that null.
    if (this.contactInfoChanged()) {
      ContactInfo contactInfo = session.getOrderCache().getContactInfo();
      return orderApi.updateContactInfo(session.getCustomer(),
        contactInfo)
      .doOnNext(customer -> saveCustomer((Customer) customer));
    }

    return null;
  }

  private void saveCustomer(Customer customer) {
    session.setCustomerIfPresent(customer);
  }

  private ObservableSource saveCustomEntry(Map.Entry<String, String> entry) {
    // Each call uses the session order at the time it is made.
    return orderApi.setCustomField(session.getOrder(), entry.getKey(), entry.getValue());
  }

  private void saveOrder(Order order) {
    session.setOrder(order);
  }

  private ObservableSource mapCustomEntriesOnSubmit(Order order) {
    return updateCustomEntryFields();
  }

  private Observable getCustomerStream() {
    // Fetches rewards info and applies it on the main thread before emitting.
    return orderApi.getRewardsInfoForCustomer(session.getCustomer())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(customer -> onCustomerLoaded((Customer) customer));
  }

  /**
   * The customer argument is not used; it only keeps the chain shape.
   */
  private ObservableSource reloadDeliveryOrder(Customer customer) {
    return refreshOrder();
  }

  private void onCustomerLoaded(Customer customer) {
    // The customer is stored even when the view is gone, so session state stays current.
    this.session.setCustomerIfPresent(customer);

    if (!view.isValid()) {
      return;
    }

    updateRewardsView();
  }

  void onPaymentDataLoaded(PaymentData data) {
    Payment selectedPayment = session.getOrderCache().getSelectedPayment();

    // The sheet's data is attached only to a GooglePay selection; submission proceeds either way.
    if(selectedPayment instanceof GooglePay) {
      ((GooglePay) selectedPayment).setPaymentData(data);
    }

    placeOrder();
  }

  void markRefreshPending() {
    refreshPending = true;
  }

  void updateTip(double newTipAmount) {
    OrderCache cache = session.getOrderCache();
    loadOrderWithTip(newTipAmount).subscribe(new LoadingSubscriber() {
      public void onSuccess(Order order) {
        // Computed before the new order is stored: a positive tip while cash is selected clears
        // the cash selection. Example: a tip of 2.00 with cash selected leaves no payment selected
        // and refreshes the payment display.
        boolean revertOnChange = newTipAmount > 0 && cache.hasSelectedPayment() &&
          cache.getSelectedPayment().getType() == PaymentType.CASH;

        if (isSessionUnavailable()) {
          return;
        }

        if (revertOnChange) {
          cache.setSelectedPayment(null);
        }
        // The order is stored even when the view is gone, so the session reflects the server's
        // tip.
        session.setOrder(order);
        if (!view.isValid()){
          return;
        }

        if (revertOnChange) {
          refreshPaymentDisplay();
          pushOrderToView();
        }

        // If the new order needs no payment the screen finishes; otherwise the server's tip value
        // is shown.
        if (isOrderPaid()) {
          view.onFinished();
        } else {
          view.showTip(order.getLedger().getTip());
        }
      }

      @Override
      public void onError(JimmyJohnsException e) {
        if (isSessionUnavailable() || !view.isValid()) {
          return;
        }
        // Redraws from the stored order so the view drops the tip the server rejected.
        applyOrderChange();
        view.showError(e, null);
      }

      @Override
      public void onNext(Object o) {
        onSuccess((Order) o);
      }

      @Override
      public void onProgressStateChanged(boolean isLoading) {
        if (isSessionUnavailable() || !view.isValid()) {
          return;
        }
        view.setProgressVisible(isLoading);
      }
    });
  }

  void validateAndSubmit() {
    // Checks run in order and the first failure shows its prompt and stops submission.
    if(session.getOrder() == null) {
      return;
    }

    boolean isReady = view.isFormComplete();
    boolean isCardValid = view.isCardValid();
    String requiredCard = view.getRequiredCard();

    if(!isReady) {
      view.showFormIncomplete();
      return;
    }

    // The card check applies only when the view names a required card.
    if(!isCardValid && requiredCard != null) {
      view.showCardPrompt(requiredCard);
      return;
    }

    // An unpaid order needs either a payment or a gift card selected.
    if(!isOrderPaid() && session.getOrderCache().getSelectedPayment() == null &&
      session.getOrderCache().getSelectedGiftCard() == null) {
      view.showPaymentPrompt();
      return;
    }

    // A gift card alone must cover the whole total.
    if(session.getOrderCache().getSelectedPayment() == null &&
      session.getOrderCache().getSelectedGiftCard() != null &&
      !isGiftCardCoveringTotal()) {
      view.showGiftCardBalanceError();
      return;
    }

    // With this flag set against the live endpoint, submission stops at a verification prompt.
    if (Flags.defaultFlag &&
      ApiConfig.getInstance().isLiveEndpoint()) {
      view.showVerificationRequired();
      return;
    }

    launchGooglePay();
  }

  private void refreshGiftCard() {
    Order order = session.getOrder();
    GiftCard giftCard = session.getOrderCache().getSelectedGiftCard();
    view.showOrderAndGiftCard(order, giftCard);
  }

  void launchGooglePay() {
    Payment selectedPayment = session.getOrderCache().getSelectedPayment();

    // When Google Pay is ready the sheet is used; other settlements go straight to placeOrder.
    if (isGooglePayReady()) {
      CardScanner cardScanner = CardScanner.INSTANCE;

      if (cardScanner.getSupportLevel().equals(CardScanner.SupportLevel.FULL_SUPPORT)) {
        GooglePay googlePay = (GooglePay) selectedPayment;
        List<CreditCardNetwork> acceptedCreditCardNetworks = session.getStore().getAcceptedCreditCardNetworks();
        PaymentsClient paymentsClient = cardScanner.getPaymentApiClient();
        Order order = session.getOrder();

        // The request is built from the order, the selected GooglePay and the store's accepted
        // card networks; when it is null nothing is launched.
        JSONObject requestJson = GooglePayRequestBuilder.INSTANCE.buildPaymentData(order, googlePay, acceptedCreditCardNetworks);

        if (requestJson != null) {
          PaymentDataRequest request = PaymentDataRequest.fromJson(requestJson.toString());
          // Progress stays visible until the view hands the sheet's result back.
          view.setProgressVisible(true);
          view.startGooglePay(paymentsClient.loadPaymentData(request));
          return;
        }
      }
    } else if (isPaymentRequired()) {
      placeOrder();
    }
  }

  private void applyCustomerInfo(Customer customer){
    // A customer counts only when authenticated with a non-empty auth token; otherwise the guest
    // path is used.
    boolean isCustomerValid =
      customer != null &&
        customer.isAuthenticated() &&
        !customer.getAuthToken().isEmpty();

    if (isCustomerValid) {
      // Existing cache contact info wins over the customer's or the stored guest info.
      if (!session.getOrderCache().hasContactInfo()) {
        // Take contact info from customer
        session.getOrderCache().setContactInfo(session.getCustomer().getContactInfo());
      }

      view.setContactInfoRequired(false);
    }
    else {
      if (!session.getOrderCache().hasContactInfo()) {
        ContactInfo contactInfo = EncryptedContactStore.getContactInfo(AppContext.getApplication());
        session.getOrderCache().setContactInfo(contactInfo);
      }

      view.setContactInfoRequired(true);
    }

    view.showContactInfo(session.getOrderCache().getContactInfo());

    // Checkout progress is reported once the order has contact info.
    if(session.getOrderCache().hasContactInfo() && !orderSaved) {
      persistOrder();
    }

    // The edit section stays shown once shown, and is forced on for guests or an incomplete form.
    setContactInfoEditShown(contactInfoEditShown || !isCustomerValid || !view.isFormComplete());

    refreshViewState();
  }

  private void refreshViewState() {
    view.setLoading(false);

    // Sign-up shows when shouldEnrollRewards allows it; otherwise the enroll section is hidden.
    if (shouldEnrollRewards()) {
      view.showRewardsSignup();
    } else {
      view.hideRewardsEnroll();
    }

    if (refreshPending) {
      view.refreshCheckout();
    }
  }

  private ObservableSource loadCustomerAndFlag(AtomicBoolean customerLoaded, SupportedPaymentsHolder supportedPaymentsHolder) {
    // The payment holder is unused; the flag lets a retry skip a completed customer load.
    return getCustomerStream().doOnNext(object -> customerLoaded.set(true));
  }

  void updateCheckoutButtons() {
    // Exactly one of the Google Pay button and the normal submit is active.
    boolean isGooglePayButtonVisible = isGooglePayReady();

    view.setGooglePayVisible(isGooglePayButtonVisible);
    view.setSubmitEnabled(!isGooglePayButtonVisible);
  }

  void putCustomEntry(String key, String value) {
    // Writes the cache map the views display; submission compares view.getCustomEntryValues
    // against field values instead.
    session.getOrderCache().getCustomEntryFieldsMap().put(key, value);
  }

  void clearTipAndPayment() {
    Payment currentPayment = session.getOrderCache().getSelectedPayment();
    // A positive tip with cash selected is zeroed on the server before the gift card is cleared;
    // otherwise only the gift card is cleared.
    if (session.getOrder() != null && session.getOrder().getLedger().getTip() > 0 && currentPayment != null && currentPayment.getType() == PaymentType.CASH) {
      loadOrderWithTip(0.0).subscribe(new LoadingSubscriber() {
        public void onSuccess(Order order) {
          if (isSessionUnavailable()) {
            return;
          }

          session.setOrder(order);
          // applyGiftCard(null) removes the gift card without touching the payment.
          applyGiftCard(null);
          if (!view.isValid()){
            return;
          }

          boolean isPaid = isOrderPaid();

          if (isPaid) {
            view.onFinished();
          } else {
            view.showTip(order.getLedger().getTip());
          }
        }

        @Override
        public void onError(JimmyJohnsException e) {
          if (!view.isValid() || isSessionUnavailable()) {
            return;
          }
          view.showError(e, null);
        }

        @Override
        public void onNext(Object o) {
          onSuccess((Order) o);
        }

        @Override
        public void onProgressStateChanged(boolean isLoading) {
          if (!view.isValid() || isSessionUnavailable()) {
            return;
          }
          view.setProgressVisible(isLoading);
        }
      });
    } else {
      applyGiftCard(null);
    }
  }

  private void pushOrderToView() {
    // orderViewShown only becomes true when the summary was actually pushed.
    if(!view.isValid() || isSessionUnavailable()) {
      return;
    }
    OrderCache cache = session.getOrderCache();
    view.showSelectedPayment(cache.getSelectedPayment(), cache.getSelectedGiftCard(), session.getOrder());
    orderViewShown = true;
  }

  void clearContactInfo() {
    view.clearPayments();
  }

  void markContactInfoShown() {
    setContactInfoEditShown(true);
  }

  private void applyGiftCard(GiftCard giftCard) {
    OrderCache cache = session.getOrderCache();
    // Selecting a gift card drops a cash selection, since cash and gift card aren't combined;
    // passing null just removes the gift card.
    boolean clearCard = giftCard != null &&
      cache.getSelectedPayment() != null &&
      cache.getSelectedPayment().getType().equals(PaymentType.CASH);

    cache.setSelectedGiftCard(giftCard);

    if (clearCard) {
      cache.setSelectedPayment(null);
    }

    pushOrderToView();

    if (!view.isValid()) {
      return;
    }

    refreshPaymentDisplay();

    // After dropping cash the view is told whether the card alone covers the total.
    if (clearCard) {
      view.showGiftCardCoversTotal(isGiftCardCoveringTotal());
    }
  }

  void replacePaymentWithTip(final Payment payment) {
    // Switching to cash with a tip and no gift card zeroes the tip first. Example: tip 1.50
    // triggers setTip(0.0), then cash is applied to the updated order.
    if (session.getOrder() != null && session.getOrder().getLedger().getTip() > 0 && !session.getOrderCache().hasSelectedGiftCard() && payment.getType() == PaymentType.CASH) {
      loadOrderWithTip(0.0).subscribe(new LoadingSubscriber() {
        public void onSuccess(Order order) {
          if (isSessionUnavailable()) {
            return;
          }

          session.setOrder(order);
          applyPayment(payment);
          if (!view.isValid()){
            return;
          }

          boolean isPaid = isOrderPaid();

          if (isPaid) {
            view.onFinished();
          } else {
            view.showTip(order.getLedger().getTip());
          }
        }

        @Override
        public void onError(JimmyJohnsException e) {
          if (!view.isValid() || isSessionUnavailable()) {
            return;
          }
          view.showError(e, null);
        }

        @Override
        public void onNext(Object o) {
          onSuccess((Order) o);
        }

        @Override
        public void onProgressStateChanged(boolean isLoading) {
          if (!view.isValid() || isSessionUnavailable()) {
            return;
          }
          view.setProgressVisible(isLoading);
        }
      });
    } else {
      applyPayment(payment);
    }
  }

  void showPaymentOptions(SupportedPaymentsHolder supportedPaymentsHolder) {
    List<Payment> paymentList = buildPaymentList(supportedPaymentsHolder);

    // An empty list clears the payment section instead of showing an empty picker.
    if (paymentList.isEmpty()) {
      view.clearPayments();
    } else {
      view.showPaymentOptions(paymentList, session);
    }
  }

  void onPaymentSelectionRequested() {
    view.openPaymentSelection();
  }

  private void applyPayment(Payment payment) {
    // Gift cards use applyGiftCard, so they fill the gift card slot, not the payment slot.
    if(payment instanceof GiftCard) {
      applyGiftCard((GiftCard) payment);
      return;
    }

    OrderCache cache = session.getOrderCache();

    // Cash can't be combined with a gift card.
    boolean clearCard = payment.getType().equals(PaymentType.CASH) &&
      cache .getSelectedGiftCard() != null;

    // Cash chosen while a gift card is selected is not stored, so the previous payment stays and
    // the view only reports gift card coverage.
    if (!clearCard) {
      cache.setSelectedPayment(payment);
    }

    pushOrderToView();

    if (!view.isValid()) {
      return;
    }

    if (clearCard) {
      view.showGiftCardCoversTotal(isGiftCardCoveringTotal());
    } else {
      refreshPaymentDisplay();
    }
  }

  void refreshDeliveryState() {
    // Customer info is applied first; a present customer then always collapses the contact edit
    // section.
    applyCustomerInfo(session.getCustomer());

    if (session.hasCustomer()){
      setContactInfoEditShown(false);
    }

    this.updateCheckoutButtons();
  }

  void onOrderRefresh() {
    // Tracked before the account lookup, regardless of its result.
    checkoutTracker.trackRewardsSignUpSuccess();

    if (session.hasCustomer()) {
      Customer customer = session.getCustomer();
      orderApi.getLoyaltyAccount(customer).observeOn(AndroidSchedulers.mainThread())
          .doOnError(error -> onLoadError((Throwable) error))
          .subscribe(new LoadingSubscriber() {
        public void onSuccess(Customer updatedCustomer) {
          session.setCustomerIfPresent(updatedCustomer);

          if (isSessionUnavailable() || !view.isValid()) {
            return;
          }

          // The refreshed customer decides between enrolled and no-account states.
          if (updatedCustomer.hasRewardsAccount()) {
            view.showRewardsEnrolled();
          } else {
            view.showNoRewardsAccount();
          }
        }

        @Override
        public void onError(JimmyJohnsException e) {
          if (isSessionUnavailable() || !view.isValid()) {
            return;
          }
          view.showError(e, null);
        }

        @Override
        public void onNext(Object o) {
          onSuccess((Customer) o);
        }

        @Override
        public void onProgressStateChanged(boolean isLoading) {
          if (isSessionUnavailable() || !view.isValid()) {
            return;
          }
          view.setProgressVisible(isLoading);
        }
      });
      return;
    }

    // Guests can't have a rewards account.
    view.showNoRewardsAccount();
  }

  private void onLoadError(Throwable error) {
    if (!view.isValid()) {
      return;
    }
    view.showNoRewardsAccount();
  }

  void setDeliveryInstructions2(String deliveryInstructions) {
    // Only cached here; hasDeliveryInstructionsChanged compares it with the address at submission.
    session.getOrderCache().setDeliveryInstructions(deliveryInstructions);
  }

  void initialize(Bundle savedInstanceState) {
    // The flag is restored before applyCustomerInfo reads it.
    if (savedInstanceState != null) {
      contactInfoEditShown = savedInstanceState.getBoolean("CONTACT_INFO_EDIT_VIEW_SHOWN_KEY");
    }

    if (!isSessionUnavailable()) {
      applyOrderChange();
      applyCustomerInfo(session.getCustomer());

      // The store's limit caps the delivery instructions input.
      int maxLength = session.getOrder().getStore().getDeliveryInstructionsMaxLength();
      view.setDeliveryInstructionsMaxLength(maxLength);

      updateCheckoutButtons();

      // A zero total ends checkout immediately.
      if (isOrderPaid()) {
        view.onFinished();
      }
    }
  }

  void setContactInfo(ContactInfo contactInfo) {
    session.getOrderCache().setContactInfo(contactInfo);

    // Progress is reported only when the view says its contact form is ready.
    if (!orderSaved && view.isValid() && view.isReadyToSave()) {
      persistOrder();
    }
  }

  @Override public void onStart() {
    super.onStart();

    // Progress is shown right away and hidden by the ready-to-pay callback.
    view.setProgressVisible(true);

    if (isSessionUnavailable()) {
      return;
    }

    updateRewardsView();

    // With sticky subscribers, EventBus delivers the latest OrderUpdatedEvent and
    // CustomerUpdatedEvent right at registration.
    eventBus.register(this);

    view.registerDialogListener(new CardScanner.ReadyToPayCallback() {
      @Override
      public void onUnavailable() {
        if (isSessionUnavailable()) {
          return;
        }
        view.setProgressVisible(false);
        applyContactInfoEditShown(false);
      }

      @Override
      public void onResult(boolean isReadyToPay) {
        if (isSessionUnavailable()) {
          return;
        }
        view.setProgressVisible(false);
        // The readiness result drives the default payment choice in selectDefaultPayment.
        applyContactInfoEditShown(isReadyToPay);
      }
    });

    refreshViewState();
  }

  private void applyContactInfoEditShown(boolean isReadyToPay) {
    // The readiness result goes to the tracker first, then supported payments are always loaded
    // and rewards info only for a signed-in customer.
    checkoutTracker.sendGooglePayProperty(isReadyToPay);

    if (!session.hasOrder()) {
      return;
    }

    restoreSelectedPayment();
    refreshCheckoutState(isReadyToPay, true, session.hasCustomer());
  }

  @Override public void onStop() {
    // Unregisters before the base class stops, so no bus events reach a stopped screen.
    eventBus.unregister(this);
    super.onStop();
  }

  private void reloadCustomer() {
    Customer customer = session.getCustomer();
    // Runs without switching to the main thread and only stores the merged customer in the
    // session.
    orderApi.getCustomerMerged(customer)
      .subscribe(new LoadingSubscriber() {
        public void onSuccess(Customer customer) {
        session.setCustomerIfPresent(customer);
        }

        @Override
        public void onNext(Object o) {
          onSuccess((Customer) o);
        }
      });
  }

  private void onOrderPairLoaded(Pair<Order, RecentOrder> orderPair) {
    // Only signed-in customers are reloaded after submission.
    if (session.hasCustomer()) {
      reloadCustomer();
    }
  }

  private void persistOrder() {
    // Nothing is tracked once the order is gone or completed.
    if (isSessionUnavailable()) {
      return;
    }

    checkoutTracker.trackCheckoutProgress(session.getOrder());

    // Set once and never cleared, so this presenter reports checkout progress at most once.
    orderSaved = true;
  }

  /**
   * Any order change redraws the order and recalculates the buttons.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEventMainThread(OrderUpdatedEvent event) {
    if (isSessionUnavailable()) {
        return;
    }

    applyOrderChange();

    updateCheckoutButtons();
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEventMainThread(CustomerUpdatedEvent event) {
    if (isSessionUnavailable()) {
        return;
    }

    applyCustomerInfo(event.customer);

    updateCheckoutButtons();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Same key that initialize reads back.
    outState.putBoolean("CONTACT_INFO_EDIT_VIEW_SHOWN_KEY", contactInfoEditShown);
  }

  @Override public void onResume() {
    super.onResume();
    view.onAction();
  }
}
