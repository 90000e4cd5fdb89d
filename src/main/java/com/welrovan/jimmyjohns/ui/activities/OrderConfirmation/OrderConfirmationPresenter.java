/*
 * Shows the confirmation screen for a just-placed order and drives its check-in, order-tracking
 * and push-tracker controls. The presenter holds the current order and tracking subscription id,
 * and writes them to the saved-state bundle so they can be restored. initialize fills the view
 * from the order, then starts a combined push-token and permission request. Check-in runs as an Rx
 * chain: the check-in state is worked out, an arrival notification may be sent, and the state is
 * then mapped to a status message. Every asynchronous callback checks view.isValid() before it
 * touches the view.
 */
package com.welrovan.jimmyjohns.ui.activities.OrderConfirmation;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Pair;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;

import org.greenrobot.eventbus.EventBus;

import app.lifecycle.BasePresenter;
import app.messaging.token.PushTokenProvider;
import app.resources.AppContext;
import app.resources.StringIds2;
import app.network.AppConfigStore;
import app.network.OrderingService;
import app.raltetia.RoktAttributes;
import app.raltetia.RoktLauncher;
import app.raltetia.RoktListener;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;
import cart.CartPresenter;
import cart.Callback;
import permissions.PermissionType;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.order.CustomerArrivalStatus;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.events.CompletedOrderEvent;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.NotificationChannels;
import com.welrovan.jimmyjohns.utils.PointsCalculator;
import com.welrovan.jimmyjohns.utils.RecentOrderUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class OrderConfirmationPresenter extends BasePresenter {

  private final SessionManager session;
  private final OrderConfirmationView view;
  private final OrderingService orderService;
  private final EventBus eventBus;
  /**
   * Used only to report screen events, such as tracker clicks and screen dismissal.
   */
  private final CartPresenter analytics;
  private final AppConfigStore featureToggles;
  /**
   * Holds only the attribute map taken from the RoktAttributes passed in, not the wrapper object.
   */
  private final HashMap trackingParams;
  private final RoktLauncher trackingStore;
  /**
   * Starts as the order's own subscription id. It is replaced whenever a tracking subscribe or
   * unsubscribe call succeeds, and it is restored from the saved bundle in initialize.
   */
  private String trackingSubscriptionId;
  /**
   * Set to true by onCheckInClicked and cleared again by onResume.
   */
  private boolean checkInPending;
  /**
   * Replaced whenever an arrival notification returns an updated order, so later check-ins and the
   * cached session order use the newest copy.
   */
  private RecentOrder order;

  OrderConfirmationPresenter(OrderConfirmationView view,
      OrderingService orderService,
      SessionManager session,
      EventBus eventBus,
      CartPresenter analytics,
      RoktLauncher trackingStore,
      RecentOrder order,
      RoktAttributes trackingParams,
      AppConfigStore featureToggles) {

    this.view = view;
    this.orderService = orderService;
    this.session = session;
    this.eventBus = eventBus;
    this.analytics = analytics;
    this.trackingStore = trackingStore;
    this.order = order;
    this.trackingSubscriptionId = order.getTrackingEventSubscriptionId();
    this.trackingParams = trackingParams.getAttributes();
    this.featureToggles = featureToggles;
  }

  /**
   * Runs synchronously from initialize, so unlike the async callbacks it does not check
   * view.isValid(). The order, its scheduled time and its store must all be non-null.
   */
  private void showOrderDetails(RecentOrder order) {
    showOrderTypeMessage(order.getOrderType());

    view.showPickupTime(order.getScheduledTime().getDisplayableReadyTimeForCompletedOrder());

    showStoreContact(
            order.getStore().getPhoneNumber(),
            order.getConfirmationNumber());

    view.showInstructions(order.getInstructionalMessage());

    updateArrivalStatus();
  }

  /**
   * Any order type not listed, including pickup, falls through to the default title.
   */
  private void showOrderTypeMessage(OrderType orderType) {

    int titleResId;

    switch (orderType) {
      case DELIVERY:
        titleResId = StringIds2.orderTypeDeliveryTitle;
        break;
      case CURBSIDE:
        titleResId = StringIds2.orderTypeCurbsideTitle;
        break;
      case DRIVE_THRU:
        titleResId = StringIds2.orderTypeDriveThruTitle;
        break;
      default:
        titleResId = StringIds2.orderTypeDefaultTitle;
        break;
    }

    view.showOrderTypeTitle(AppContext.getStringById(titleResId));
  }

  /**
   * Finds the two highlighted parts by searching the formatted text, so the format string must
   * contain the phone number and a '#' right before the confirmation number. For example,
   * confirmNumber "42" is matched as "#42", and the bold and white spans cover those three
   * characters. Only the first match of each part is styled.
   */
  private void showStoreContact(String storePhone, String confirmNumber) {

    String text = String.format(
            AppContext.getStringById(StringIds2.storeContactFormat),
            storePhone, confirmNumber);

    String highlighted1 = storePhone;
    String highlighted2 = "#" + confirmNumber;
    SpannableStringBuilder spanString = new SpannableStringBuilder(text);
    int startIndex1 = text.indexOf(highlighted1);
    int endIndex1 = text.indexOf(highlighted1) + highlighted1.length();
    spanString.setSpan(new StyleSpan(Typeface.BOLD), startIndex1, endIndex1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spanString.setSpan(new ForegroundColorSpan(Color.WHITE), startIndex1, endIndex1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    int startIndex2 = text.indexOf(highlighted2);
    int endIndex2 = text.indexOf(highlighted2) + highlighted2.length();
    spanString.setSpan(new StyleSpan(Typeface.BOLD), startIndex2, endIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spanString.setSpan(new ForegroundColorSpan(Color.WHITE), startIndex2, endIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    view.showConfirmationText(spanString);
  }

  /**
   * The badge is shown only when the order earns points and rewards are enabled for the signed-in
   * customer. An order worth 0 points always hides the badge, whatever the rewards setting.
   */
  private void showTrackingStatus() {
    int pointsEarned = PointsCalculator.calculatePoints(order);
    if (pointsEarned > 0
            && featureToggles.isRewardsEnabledFor(session.getCustomer())) {

      view.showTrackingBadge(pointsEarned);

    } else {

      view.hideTrackingBadge();
    }
  }

  /**
   * Reads the stored push-order-tracker preference for the current customer. This preference is
   * what the tracker switch shows.
   */
  private boolean isPushTrackerEnabled() {
    return NotificationChannels.isTypeActive(session.getCustomer(), PermissionType.PUSH_ORDER_TRACKER);
  }

  /**
   * The updated order is stored first, so both recordCheckIn and updateCachedOrder work on the
   * server's latest copy.
   */
  private void updateCurrentOrder(RecentOrder order) {
    this.order = order;
    RecentOrderUtils.recordCheckIn(order);
    updateCachedOrder();

    //Report the tracker click if view is still active
    if (view.isValid()) {
      analytics.trackOrderTrackerClick();
    }
  }

  /**
   * When check-in is not permitted, the state is passed on and nothing is sent. Otherwise the
   * arrival notification is sent, and on success the original state is emitted, not the returned
   * order. If the send fails while a second check-in is still permitted, the error is swallowed
   * and the state is emitted. Any other failure reaches the subscriber's onError.
   */
  private ObservableSource refreshOrderStatus(RecentOrderUtils.CheckInState checkInState) {
    if (!checkInState.isCheckInPermitted()) {
      return Observable.just(checkInState);
    }
    return orderService.submitArrivalNotification(this.order)
            .doOnNext(updatedOrder -> this.updateCurrentOrder((RecentOrder) updatedOrder))
            .map(updatedOrder -> checkInState)
            .onErrorResumeNext(e -> {
              if (checkInState.isSecondCheckInPermitted()) {
                return Observable.just(checkInState);
              }
              return Observable.error((Throwable) e);
            });
  }

  /**
   * Reached only when fetching the push token fails. It hides the tracking section.
   */
  private void onLoadError(Throwable error) {
    if (view.isValid()) {
      view.setTrackingVisible(false);
    }
  }

  /**
   * Wraps the view's callback-based tracking placement in an Observable that emits one Boolean and
   * then completes. The result is TRUE when the placement is ready and FALSE when it fails. If no
   * callback comes within 10 seconds, or any error occurs, the stream emits FALSE instead of
   * failing.
   */
  private Observable requestPushPermission() {

    return new Observable() {

      @Override
      protected void subscribeActual(Observer selectionObserver) {

        // Both callbacks tell the view about the outcome only while it is valid. They still emit
        // to the observer either way, so the zip in subscribeToPushUpdates can finish.
        RoktListener listener = new RoktListener() {

          @Override
          public void onPlacementFailure() {
            if (view.isValid()) {
              view.onPermissionDenied();
            }
            selectionObserver.onNext(Boolean.FALSE);
            selectionObserver.onComplete();
          }

          @Override
          public void onPlacementReady() {
            if (view.isValid()) {
              view.onPermissionGranted();
            }
            selectionObserver.onNext(Boolean.TRUE);
            selectionObserver.onComplete();
          }
        };

        // The view has to call one of the listener's methods, or the stream will end with the
        // timeout's FALSE.
        view.subscribeOrderTracking(trackingStore, trackingParams, listener);
      }
    }.timeout(10L, TimeUnit.SECONDS).onErrorResumeNext(e -> Observable.just(Boolean.FALSE));
  }

  /**
   * A token failure hides tracking through onLoadError. The error is then replaced by a fallback
   * item, so the zip in subscribeToPushUpdates still receives a value.
   */
  private Observable fetchPushToken() {
    return PushTokenProvider.fcmTokenObservable()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError(error -> onLoadError((Throwable) error))
        .onErrorResumeWith(Observable.just(""));
  }

  /**
   * zip waits until both the token and the permission result have emitted. The combined value is
   * not used, and the subscriber only switches the loading indicator.
   */
  private void subscribeToPushUpdates() {
    Observable.zip(fetchPushToken(), requestPushPermission(), (o, o2) -> {

      return Observable.just(new Object());

    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber() {
      @Override public void onProgressStateChanged(boolean b) {
        if(view.isValid()) {
          view.setLoading(b);
        }
      }
    });
  }

  private void setPushTrackerEnabled(boolean enabled) {
    NotificationChannels.setEnabled(session.getCustomer(), PermissionType.PUSH_ORDER_TRACKER, enabled);
  }

  private void setCheckInPending(boolean checkInPending) {
    this.checkInPending = checkInPending;
  }

  /**
   * The returned subscription id is kept so stopTracking can cancel it later. On success the
   * stored push-tracker preference is turned on. On error the preference is left as it was, and
   * the switch is refreshed so it goes back to the stored value.
   */
  private void startTracking() {
    orderService.subscribeTracking(order.getId())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LoadingSubscriber() {

          public void onSubscribed(String o) {

            trackingSubscriptionId = o;
            setPushTrackerEnabled(true);

            if (view.isValid()) {
              refreshPushTrackerView();
              view.showToast(AppContext.getStringById(StringIds2.orderTrackingSubscribed));
            }
          }

          @Override public void onError(JimmyJohnsException error) {
            if (view.isValid()) {
              refreshPushTrackerView();
              view.showToast(AppContext.getStringById(StringIds2.orderTrackingFailed));
            }
          }

          // Results arrive through onNext and are cast to the subscription id string.
          @Override public void onNext(Object o) {
            onSubscribed((String) o);
          }

          @Override public void onProgressStateChanged(boolean b) {
            if(view.isValid()) {
              view.setLoading(b);
            }
          }
        });
  }

  /**
   * Uses the subscription id saved by startTracking or restored from state. The id returned by the
   * call replaces it, and the push-tracker preference is turned off.
   */
  private void stopTracking() {
    orderService.unsubscribeTracking(order.getId(), trackingSubscriptionId)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LoadingSubscriber() {

          public void onUnsubscribed(String o) {

            trackingSubscriptionId = o;
            setPushTrackerEnabled(false);

            if (view.isValid()) {
              refreshPushTrackerView();
              view.showToast(AppContext.getStringById(StringIds2.orderTrackingUnsubscribed));
            }
          }

          @Override public void onError(JimmyJohnsException error) {
            if (view.isValid()) {
              refreshPushTrackerView();
              view.showToast(AppContext.getStringById(StringIds2.orderTrackingFailed));
            }
          }

          @Override public void onNext(Object o) {
            onUnsubscribed((String) o);
          }

          @Override public void onProgressStateChanged(boolean b) {
            if (view.isValid()) {
              view.setLoading(b);
            }
          }
        });
  }

  /**
   * Check-in counts as available for every arrival status except NOT_APPLICABLE.
   */
  private void updateArrivalStatus() {
    boolean canCheckIn = order.getCustomerArrivalStatus() != CustomerArrivalStatus.NOT_APPLICABLE;
    boolean isArrived = RecentOrderUtils.isArrived(order);
    view.setArrivalStatus(canCheckIn, isArrived);
  }

  /**
   * Changes the session's cached recent order only when it is this same order, matched by id. The
   * cache keeps the current order while it can still check in. Otherwise the cached order is set
   * to null, and the pair's second value is kept.
   */
  private void updateCachedOrder() {
    Pair<RecentOrder, String> recentOrderPair = session.getRecentOrderPair();
    if (recentOrderPair != null
            && recentOrderPair.first != null
            && recentOrderPair.first.getId().equals(this.order.getId())) {

      RecentOrder updatedRecentOrder = RecentOrderUtils.canCheckIn(this.order) ? this.order : null;

      session.setRecentOrder(updatedRecentOrder, recentOrderPair.second);
    }
  }

  /**
   * If working out the check-in state fails, it defaults to FIRST_CHECK_IN_PERMITTED, so the
   * arrival notification is still tried. Results are handled on the main thread.
   */
  void checkInEligibility() {
    RecentOrderUtils.checkInStatus(order)
            .onErrorResumeWith(Observable.just(RecentOrderUtils.CheckInState.FIRST_CHECK_IN_PERMITTED))
            .flatMap(checkInState -> this.refreshOrderStatus((RecentOrderUtils.CheckInState) checkInState))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new LoadingSubscriber() {
              @Override public void onProgressStateChanged(boolean loading) {
                if (view.isValid()) {
                  view.setLoading(loading);
                }
              }

              @Override public void onError(JimmyJohnsException error) {
                if (view.isValid()) {
                  view.showError(error, null);
                }
              }

              // States that share a case share a message. TOO_LATE, TOO_EARLY and STORE_CLOSED are
              // the only ones shown with the error flag set. Any other state shows no message, but
              // the arrival status is still refreshed.
              public void onCheckInState(RecentOrderUtils.CheckInState checkInState) {

                if (!view.isValid()) {
                  return;
                }

                updateArrivalStatus();

                switch (checkInState) {
                  case ALREADY_CHECKED_IN:
                  case LATE_SECOND_CHECK_IN_PERMITTED:
                    view.showStatusMessage(AppContext.getStringById(StringIds2.checkInAlreadyDone), false);
                    break;
                  case FIRST_CHECK_IN_PERMITTED:
                    view.showStatusMessage(AppContext.getStringById(StringIds2.checkInFirstPermitted), false);
                    break;
                  case SECOND_CHECK_IN_PERMITTED:
                  case RATE_LIMITED:
                    view.showStatusMessage(AppContext.getStringById(StringIds2.checkInSecondPermitted), false);
                    break;
                  case TOO_LATE:
                    view.showStatusMessage(AppContext.getStringById(StringIds2.checkInTooLate), true);
                    break;
                  case TOO_EARLY:
                    view.showStatusMessage(AppContext.getStringById(StringIds2.checkInTooEarly), true);
                    break;
                  case STORE_CLOSED:
                    view.showStatusMessage(AppContext.getStringById(StringIds2.checkInStoreClosed), true);
                    break;
                }
              }

              @Override public void onNext(Object o) {
                onCheckInState((RecentOrderUtils.CheckInState) o);
              }
            });
  }

  void onCheckedIn() {

    view.hideCheckInButton();

    // The dismiss is reported with whether the session has a customer.
    analytics.trackOrderConfirmationScreenDismiss(session.hasCustomer());
  }

  boolean isCheckInPending() {
    return checkInPending;
  }

  void goToNextScreen() {

    analytics.trackOrderConfirmationScreenDismiss(session.hasCustomer());
  }

  /**
   * Marks the check-in as pending. onResume clears the mark when the screen comes back.
   */
  void onCheckInClicked() {
    view.showCheckInProgress();
    setCheckInPending(true);

    view.showCheckInProgressDone();
  }

  /**
   * true subscribes to order tracking and false unsubscribes. Each call makes its own request.
   */
  void setTrackingEnabled(boolean enabled) {

    if (enabled) {
      startTracking();
    } else {
      stopTracking();
    }
  }

  /**
   * The delivery-mode element is shown only when the session has no customer.
   */
  void updateOrderMode() {
    view.setDeliveryModeVisible(!session.hasCustomer());
  }

  /**
   * The sticky CompletedOrderEvent is removed so it is not delivered again. State restored from
   * the bundle uses the same keys as onSaveInstanceState, and it has to be restored first because
   * every later call reads order.
   */
  public void initialize(Bundle savedInstanceState) {
    eventBus.removeStickyEvent(CompletedOrderEvent.class);

    if (savedInstanceState != null) {
      trackingSubscriptionId = savedInstanceState.getString("CURRENT_SUBSCRIPTION_ID_KEY");
      order = savedInstanceState.getParcelable("COMPLETED_ORDER_KEY");
    }
    showTrackingStatus();
    view.setTrackingAvailable(featureToggles.isRewardsEnabledFor(session.getCustomer()));
    view.setDeliveryModeVisible(!session.hasCustomer());

    showOrderDetails(order);


    view.setTrackingVisible(order.getStore().supportsOrderTracking());
    refreshPushTrackerView();
    subscribeToPushUpdates();
  }

  /**
   * The push-tracker switch is re-read from the stored preference each time the screen resumes.
   */
  @Override public void onResume() {
    super.onResume();
    view.onAction();
    if (isCheckInPending()) {
      setCheckInPending(false);
    }
    refreshPushTrackerView();
  }

  /**
   * Saves exactly the two values that initialize reads back: the subscription id and the order
   * parcelable.
   */
  @Override public void onSaveInstanceState(Bundle bundle) {
    super.onSaveInstanceState(bundle);
    bundle.putString("CURRENT_SUBSCRIPTION_ID_KEY", trackingSubscriptionId);
    bundle.putParcelable("COMPLETED_ORDER_KEY", order);
  }

  void refreshPushTrackerView() {
    view.setPushTrackerEnabledView(isPushTrackerEnabled());
  }

  /**
   * Implemented by the screen. isValid() tells callbacks whether the screen can still be updated.
   */
  public interface OrderConfirmationView extends Callback {
    void setArrivalStatus(boolean canCheckIn, boolean isArrived);

    void showStatusMessage(String message, boolean isError);

    /**
     * Must call either onPlacementReady or onPlacementFailure on the listener to finish the
     * permission request in requestPushPermission.
     */
    void subscribeOrderTracking(RoktLauncher trackingStore,
        HashMap trackingParams, RoktListener roktListener);

    void showCheckInProgress();

    void showCheckInProgressDone();

    void showError(JimmyJohnsException ex, SnackbarHelper.OnActionClickListener onHideListener);

    void onPermissionDenied();

    void onPermissionGranted();

    boolean isValid();

    void setLoading(boolean isLoading);

    void showOrderTypeTitle(String orderTypeTitle);

    void showPickupTime(String pickupTime);

    void showConfirmationText(SpannableStringBuilder spannableStringBuilder);

    void showInstructions(String instructionalMessage);

    void showTrackingBadge(int pointsEarned);

    void hideTrackingBadge();

    void setTrackingAvailable(boolean isTrackingAvailable);

    void setTrackingVisible(boolean visible);

    void setPushTrackerEnabledView(boolean isEnabled);

    void hideCheckInButton();

    /**
     * Despite the parameter name, it receives true when the session has no customer.
     */
    void setDeliveryModeVisible(boolean hasCustomer);

    void showToast(String msg);
  }
}
