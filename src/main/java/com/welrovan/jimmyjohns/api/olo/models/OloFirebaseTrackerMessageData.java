/*
 * Reads the fields of an order-tracking push message from either a Bundle or a string map and
 * converts them into an OrderTrackerUpdate. Both constructors read the same keys, and the tracker
 * entry is a JSON array string that Gson parses into status objects. Getters replace null strings
 * with empty ones and a null status list with a stored empty list. toOrderTrackerUpdate combines
 * the token, subscription id, converted statuses and order type.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerStatus;
import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerUpdate;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.utils.CrashLogger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.StringUtils;

public class OloFirebaseTrackerMessageData {
  /**
   * Keys looked up in the incoming message data; the two values further down are the only order
   * methods getOrderType matches by name.
   */
  public static final String ORDER_TRACKER_KEY = "orderTracker";
  public static final String ORDER_METHOD_KEY = "orderMethod";
  public static final String ORDER_ID_KEY = "orderId";
  public static final String ORDER_TOKEN_KEY = "orderToken";
  public static final String SUBSCRIPTION_ID_KEY = "subscriptionId";

  public static final String PICKUP_ORDER_METHOD_VALUE = "Pickup";
  public static final String DELIVERY_ORDER_METHOD_VALUE = "Delivery";

  private String orderId;
  private String orderToken;
  private String orderMethod;
  private List<OloFirebaseTrackerStatus> orderTracker;
  private String subscriptionId;

  /**
   * Any key missing from the bundle leaves its field null, which the getters later turn into empty
   * values.
   */
  public OloFirebaseTrackerMessageData(@NonNull Bundle bundle) {
    orderId = bundle.getString(ORDER_ID_KEY);
    orderToken = bundle.getString(ORDER_TOKEN_KEY);
    orderMethod = bundle.getString(ORDER_METHOD_KEY);
    orderTracker = processStatuses(bundle.getString(ORDER_TRACKER_KEY));
    subscriptionId = bundle.getString(SUBSCRIPTION_ID_KEY);
  }

  public OloFirebaseTrackerMessageData(@NonNull Map<String, String> data) {
    orderId = data.get(ORDER_ID_KEY);
    orderToken = data.get(ORDER_TOKEN_KEY);
    orderMethod = data.get(ORDER_METHOD_KEY);
    orderTracker = processStatuses(data.get(ORDER_TRACKER_KEY));
    subscriptionId = data.get(SUBSCRIPTION_ID_KEY);
  }

  /**
   * Returns null for absent input and for JSON that Gson cannot parse into a list of statuses. A
   * parse failure is printed and logged rather than thrown, so construction still succeeds.
   */
  @Nullable
  private List<OloFirebaseTrackerStatus> processStatuses(@Nullable String rawJson) {
    if (rawJson == null) {
      return null;
    }

    List<OloFirebaseTrackerStatus> orderTracker = null;
    try {
      // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
      // OloFirebaseTrackerStatus objects rather than generic maps.
      Type type = new TypeToken<ArrayList<OloFirebaseTrackerStatus>>(){}.getType();
      orderTracker = (new Gson()).fromJson(rawJson, type);
    } catch (Exception e) {
      e.printStackTrace();
      CrashLogger.logMessage("Failed to parse OloFirebaseTrackerMessageData.orderTracker");
    }
    return orderTracker;
  }

  @NonNull
  public String getOrderId() {
    return StringUtils.nullToEmpty(orderId);
  }

  @NonNull
  public String getOrderMethod() {
    return StringUtils.nullToEmpty(orderMethod);
  }

  @NonNull
  public String getOrderToken() {
    return StringUtils.nullToEmpty(orderToken);
  }

  /**
   * The empty list is stored, so the field is never null after the first call.
   */
  @NonNull
  public List<OloFirebaseTrackerStatus> getOrderTracker() {
    if (orderTracker == null) {
      orderTracker = new ArrayList<>();
    }
    return orderTracker;
  }

  @NonNull
  public List<OrderTrackerStatus> getOrderTrackerStatuses() {
    List<OrderTrackerStatus> orderTrackerStatuses = new ArrayList<>();
    for (OloFirebaseTrackerStatus status : getOrderTracker()) {
      orderTrackerStatuses.add(status.toOrderTrackerStatus());
    }
    return orderTrackerStatuses;
  }

  // Unknown order methods fall back to delivery
  @NonNull
  public OrderType getOrderType() {
    OrderType result = OrderType.DELIVERY;
    // getOrderMethod never returns null, so this string switch cannot throw. Matching is exact and
    // case-sensitive: "Pickup" gives PICKUP, while "pickup" or an empty method keeps DELIVERY.
    switch (getOrderMethod()) {
      case PICKUP_ORDER_METHOD_VALUE:
        result = OrderType.PICKUP;
        break;
      case DELIVERY_ORDER_METHOD_VALUE:
        result = OrderType.DELIVERY;
        break;
      default:
        break;
    }
    return result;
  }

  @NonNull
  public String getSubscriptionId() {
    return StringUtils.nullToEmpty(subscriptionId);
  }

  @NonNull
  public OrderTrackerUpdate toOrderTrackerUpdate() {
    return new OrderTrackerUpdate(
      getOrderToken(),
      getSubscriptionId(),
      getOrderTrackerStatuses(),
      getOrderType());
  }
}
