/*
 * Declares the HTTP endpoints of an online ordering service as a Retrofit interface, and Retrofit
 * builds the implementation at runtime. Each method maps its arguments onto path segments, query
 * parameters or a body serialized by the registered converter. The calls cover restaurant and menu
 * lookups, building and checking out a basket, order tracking, and user account, fave, billing and
 * loyalty data. Basket calls are keyed by a basket id, and user calls carry an auth token in the
 * URL. Each Observable is cold: every subscription sends a new request, then emits one parsed body
 * or fails with an HttpException on a non-2xx status.
 */
package com.welrovan.jimmyjohns.api.olo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.core.Observable;

import com.welrovan.jimmyjohns.api.olo.models.BasketValidationResponse;
import com.welrovan.jimmyjohns.api.olo.models.OloBasket;
import com.welrovan.jimmyjohns.api.olo.models.OloBillingBalance;
import com.welrovan.jimmyjohns.api.olo.models.OloDeliveryAddress;
import com.welrovan.jimmyjohns.api.olo.models.OloFaveLocation;
import com.welrovan.jimmyjohns.api.olo.models.OloRecentOrder;
import com.welrovan.jimmyjohns.api.olo.models.Restaurant;
import com.welrovan.jimmyjohns.api.olo.models.request.AddBirthdate;
import com.welrovan.jimmyjohns.api.olo.models.request.AddCouponToBasketRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.AddRewardToBasketRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.AddTipRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.AddUserFaveBasketToBasketRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.AuthenticateRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.BatchProductsRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.ChangePasswordRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.CreateBasketFromOrderRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.CreateBasketRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.CreateUserFaveBasketRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.CustomFieldRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.CustomerArrivalNotificationRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.DefaultAddressRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.DeliveryAddressSearchRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.DeliveryModeRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.EditUserDetailsRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.ForgotPasswordRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.LoyaltyEnrollmentRequestBody;
import com.welrovan.jimmyjohns.api.olo.models.request.OrderSubmitRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.OrderTrackerSubscriptionRequestBody;
import com.welrovan.jimmyjohns.api.olo.models.request.SetDefaultBillingAccountRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.TimeWantedRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.UpdateContactDetailsRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.UpdateProductRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.UserCreationRequest;
import com.welrovan.jimmyjohns.api.olo.models.response.AuthenticateResponse;
import com.welrovan.jimmyjohns.api.olo.models.response.BatchProductsResponse;
import com.welrovan.jimmyjohns.api.olo.models.response.BillingAccountsResponse;
import com.welrovan.jimmyjohns.api.olo.models.response.BillingSchemesResponse;
import com.welrovan.jimmyjohns.api.olo.models.response.CalendarResponse;
import com.welrovan.jimmyjohns.api.olo.models.response.ContactDetailsResponse;
import com.welrovan.jimmyjohns.api.olo.models.response.DisclaimersResponse;
import com.welrovan.jimmyjohns.api.olo.models.response.FaveLocationResponse;
import com.welrovan.jimmyjohns.api.olo.models.response.LoyaltyMembershipResponse;
import com.welrovan.jimmyjohns.api.olo.models.response.LoyaltySchemesResponse;
import com.welrovan.jimmyjohns.api.olo.models.response.OrderTrackerEventsResponse;
import com.welrovan.jimmyjohns.api.olo.models.response.OrderTrackerSubscriptionResponse;
import com.welrovan.jimmyjohns.api.olo.models.response.ProductModifiersResponse;
import com.welrovan.jimmyjohns.api.olo.models.response.RecentOrderResponse;
import com.welrovan.jimmyjohns.api.olo.models.response.RestaurantResponse;
import com.welrovan.jimmyjohns.api.olo.models.response.UpsellResponse;
import com.welrovan.jimmyjohns.api.olo.models.response.UserCreationResponse;
import com.welrovan.jimmyjohns.api.olo.models.response.UserDeliveryAddressesResponse;
import com.welrovan.jimmyjohns.api.olo.models.response.UserFaveBasketsResponse;
import com.welrovan.jimmyjohns.api.olo.models.response.UserResponse;
import com.welrovan.jimmyjohns.api.olo.models.response.menu.MenuResponse;
import com.welrovan.jimmyjohns.api.paytronix.models.request.RewardsAccountLinkRequest;
import com.welrovan.jimmyjohns.api.paytronix.models.response.RewardsAccountLinkResponse;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths have no leading slash, so they resolve beneath the path of the base URL given to Retrofit.
 * A leading slash would resolve them against the host root. Every method returns an RxJava Observable,
 * so a call adapter for that type must be registered with Retrofit, or creating the client fails.
 */
public interface OloRestClient {

    /**
     * The long id is turned into its decimal text for the path segment. The slug below is a String
     * and is URL-encoded by Retrofit before it is substituted.
     */
    @GET("restaurants/{id}")
    Observable<Restaurant> getRestaurant(@Path("id") long id);

    @GET("restaurants/byslug/{slug}")
    Observable<Restaurant> getRestaurantBySlug(@Path("slug") String slug);

    /**
     * Overloads the coordinate variant below on the same path, and Java picks the overload by
     * argument types. Here only zip, radius and limit go out, for example
     * restaurants/near?zip=55401&radius=10&limit=5.
     */
    @GET("restaurants/near")
    Observable<RestaurantResponse> getRestaurantsNear(@Query("zip") @NonNull String zip,
                                                      @Query("radius") int radiusInMiles,
                                                      @Query("limit") int limit);

    /**
     * Sends lat and long in place of zip. The doubles are written with Java's default text form,
     * so 44.98 goes out as lat=44.98.
     */
    @GET("restaurants/near")
    Observable<RestaurantResponse> getRestaurantsNear(@Query("lat") double latitude,
                                                      @Query("long") double longitude,
                                                      @Query("radius") int radiusInMiles,
                                                      @Query("limit") int limit);

    /**
     * Both lookups use the same path. This one sends the saved address id and token as query
     * parameters on a GET, while the overload below posts a DeliveryAddressSearchRequest body
     * instead.
     */
    @GET("restaurants/deliveringto")
    Observable<RestaurantResponse> getRestaurantsDeliveringTo(@Query("addressid") String addressId,
                                                              @Query("authtoken") String authToken,
                                                              @Query("limit") int limit);

    @POST("restaurants/deliveringto")
    Observable<RestaurantResponse> getRestaurantsDeliveringTo(
            @Body @NonNull DeliveryAddressSearchRequest searchRequest);

    /**
     * Query parameters are appended in the order they are declared, so the request reads
     * to=...&from=... even though callers pass the end date first.
     */
    @GET("restaurants/{id}/calendars")
    Observable<CalendarResponse> getCalendarForRestaurant(@Path("id") @NonNull String restaurantId,
                                                          @Query("to") @NonNull String toDate,
                                                          @Query("from") @NonNull String fromDate);

    /**
     * Retrofit leaves out a query parameter whose value is null. Passing null for deliveryMode
     * therefore sends no deliverymode parameter at all, rather than an empty one. The modifiers
     * call below works the same way.
     */
    @GET("restaurants/{id}/menu")
    Observable<MenuResponse> getMenuForRestaurant(@Path("id") long restaurantId,
                                                  @Query("deliverymode") @Nullable String deliveryMode);

    @GET("products/{productId}/modifiers")
    Observable<ProductModifiersResponse> getModifiersForProduct(
            @Path("productId") @NonNull String productId,
            @Query("deliverymode") @Nullable String deliveryMode);

    /**
     * The auth token is a path segment here and is URL-encoded like any other path value.
     */
    @GET("users/{authtoken}/userdeliveryaddresses")
    Observable<UserDeliveryAddressesResponse> getUserDeliveryAddresses(
            @Path("authtoken") @NonNull String authToken);

    /**
     * Opens a new basket. The id of the returned OloBasket is what every baskets/{basketId} call
     * below expects.
     */
    @POST("baskets/create")
    Observable<OloBasket> createBasket(
            @Body @NonNull CreateBasketRequest createBasketRequest);

    @GET("baskets/{basketId}")
    Observable<OloBasket> getBasket(@Path("basketId") @NonNull String basketId);

    /**
     * Like most basket setters in this interface, it replies with the whole OloBasket rather than
     * an empty body.
     */
    @PUT("baskets/{id}/deliverymode")
    Observable<OloBasket> setDeliveryMode(
            @Path("id") @NonNull String id,
            @Body @NonNull DeliveryModeRequest deliveryModeRequest);

    @PUT("baskets/{basketId}/deliveryaddress")
    Observable<OloBasket> setBasketDeliveryAddress(@Path("basketId") @NonNull String basketId,
                                                   @Body @NonNull OloDeliveryAddress address);

    @PUT("baskets/{basketId}/timewanted")
    Observable<OloBasket> setBasketTimeWanted(@Path("basketId") @NonNull String basketId,
                                              @Body @NonNull TimeWantedRequest timeWantedRequest);

    /**
     * Clears the requested time by sending DELETE to the same path that the PUT above writes to.
     * No body is sent, and the basket comes back in its reply.
     */
    @DELETE("baskets/{basketId}/timewanted")
    Observable<OloBasket> setBasketTimeWantedToAsap(@Path("basketId") @NonNull String basketId);

    @PUT("baskets/{basketId}/customfields")
    Observable<OloBasket> setCustomField(
            @Path("basketId") @NonNull String basketId,
            @Body @NonNull CustomFieldRequest customFieldRequest);

    /**
     * Adds several products in one request, and replies with a BatchProductsResponse rather than
     * an OloBasket.
     */
    @POST("baskets/{basketId}/products/batch")
    Observable<BatchProductsResponse> addBatchProductsToBasket(
            @Path("basketId") @NonNull String basketId,
            @Body @NonNull BatchProductsRequest batchProductsRequest);

    /**
     * The basket product id is a long here but a String in the update call below. Either way it is
     * written into the path as text, so the same id value works for both.
     */
    @DELETE("baskets/{basketId}/products/{basketProductId}")
    Observable<OloBasket> removeProductFromBasket(
            @Path("basketId") @NonNull String basketId,
            @Path("basketProductId") @NonNull long basketProductId);

    @PUT("baskets/{basketId}/products/{basketProductId}")
    Observable<OloBasket> updateProductInBasket(
            @Path("basketId") @NonNull String basketId,
            @Path("basketProductId") @NonNull String basketProductId,
            @Body @NonNull UpdateProductRequest updateProductRequest);

    @PUT("baskets/{basketId}/tip")
    Observable<OloBasket> addTipToBasket(@Path("basketId") @NonNull String basketId,
                                         @Body @NonNull AddTipRequest tipRequest);

    /**
     * Fetches the billing schemes the basket offers. The scheme id used by the gift card balance
     * call below is taken from this reply.
     */
    @GET("baskets/{basketId}/billingschemes")
    Observable<BillingSchemesResponse> getBillingSchemes(@Path("basketId") @NonNull String basketId);

    @GET("baskets/{basketId}/upsell")
    Observable<UpsellResponse> getUpsellItems(@Path("basketId") @NonNull String basketId);

    @POST("baskets/{basketId}/billingschemes/{billingSchemeId}/retrievebalance")
    Observable<OloBillingBalance> getGiftCardBalance(@Path("basketId") @NonNull String basketId,
                                                     @Path("billingSchemeId") @NonNull String billingSchemeId,
                                                     @Query("cardnumber") String cardNumber,
                                                     @Query("pin") String pin);

    /**
     * Takes only the basket id and sends no body. The result arrives as a
     * BasketValidationResponse.
     */
    @POST("baskets/{basketId}/validate")
    Observable<BasketValidationResponse> validateBasket(
            @Path("basketId") @NonNull String basketId);

    /**
     * Submits the basket as an order to the multiplepayments path. The reply is an OloRecentOrder,
     * whose GUID the orders/{orderGuid} calls below take.
     */
    @POST("baskets/{basketId}/submit/multiplepayments")
    Observable<OloRecentOrder> submitOrder(@Path("basketId") @NonNull String basketId,
                                           @Body @NonNull OrderSubmitRequest request);

    @GET("users/{authtoken}/billingaccounts")
    Observable<BillingAccountsResponse> getBillingAccounts(@Path("authtoken") String authToken);

    /**
     * Both values go into the path. The long billing account id is written in decimal, under the
     * storedvalue segment.
     */
    @GET("users/{authtoken}/billingaccounts/storedvalue/{billingAccountId}")
    Observable<OloBillingBalance> getBillingAccountsStoredValue(@Path("authtoken") String authToken,
                                                                @Path("billingAccountId") long billingAccountId);

    /**
     * Reports the customer's arrival for an existing order, and replies with the order rather than
     * an empty body.
     */
    @POST("orders/{orderGuid}/arrival")
    Observable<OloRecentOrder> submitCustomerArrivalNotification(
            @Path("orderGuid") String orderGuid,
            @Body CustomerArrivalNotificationRequest notificationRequest);

    @GET("orders/{orderGuid}")
    Observable<OloRecentOrder> getOrderStatus(@Path("orderGuid") String orderGuid);

    @GET("orders/{orderGuid}/trackingevents")
    Observable<OrderTrackerEventsResponse> getTrackingEvents(@Path("orderGuid") String orderGuid);

    /**
     * The trailing slash is kept as written, so the request URL ends in subscriptions/.
     */
    @POST("orders/{orderGuid}/trackingevents/subscriptions/")
    Observable<OrderTrackerSubscriptionResponse> orderTrackerSubscribe(
            @Path("orderGuid") String orderGuid,
            @Body OrderTrackerSubscriptionRequestBody subscriptionRequestBody);

    /**
     * Removes a subscription under the same order path that the subscribe call above posts to. The
     * reply is emitted as an unparsed ResponseBody.
     */
    @DELETE("orders/{orderGuid}/trackingevents/subscriptions/{subscriptionId}")
    Observable<ResponseBody> orderTrackerUnsubscribe(
            @Path("orderGuid") String orderGuid,
            @Path("subscriptionId") String subscriptionId);

    /**
     * Adding a coupon (PUT) and removing it (DELETE below) share one path. Both return the basket.
     */
    @PUT("baskets/{basketId}/coupon")
    Observable<OloBasket> addCouponCodeToBasket(@Path("basketId") String basketId,
                                                @Body AddCouponToBasketRequest addCouponToBasketRequest);

    @DELETE("baskets/{basketId}/coupon")
    Observable<OloBasket> removeCouponCodeFromBasket(@Path("basketId") String basketId);

    /**
     * Takes no auth token. The same is true of create and authenticate below, unlike the
     * users/{authtoken} calls.
     */
    @POST("users/forgotpassword")
    Observable<ResponseBody> forgotUserPassword(@Body @NonNull ForgotPasswordRequest forgotPasswordRequest);

    /**
     * The password change is a POST to a path under the token, and its reply is left unparsed.
     */
    @POST("users/{authtoken}/password")
    Observable<ResponseBody> changeUserPassword(
            @Path("authtoken") @NonNull String authToken,
            @Body @NonNull ChangePasswordRequest changePasswordRequest);

    @POST("users/create")
    Observable<UserCreationResponse> createNewUser(
            @Body @NonNull UserCreationRequest userCreationRequest);

    @POST("users/authenticate")
    Observable<AuthenticateResponse> authenticateUser(
            @Body @NonNull AuthenticateRequest authenticateRequest);

    /**
     * Sends DELETE to the bare user path, with the token as the only argument and no body.
     */
    @DELETE("users/{authtoken}")
    Observable<ResponseBody> disableUserAuthentication(
            @Path("authtoken") @NonNull String authToken);

    /**
     * Reading (GET) and editing (PUT) user details share this path. Both parse the reply as a
     * UserResponse.
     */
    @GET("users/{authtoken}")
    Observable<UserResponse> getUserDetails(
            @Path("authtoken") @NonNull String authToken);

    @PUT("users/{authtoken}")
    Observable<UserResponse> editUserDetails(
            @Path("authtoken") @NonNull String authToken,
            @Body @NonNull EditUserDetailsRequest editUserDetailsRequest);

    /**
     * Both ids are path segments. The reply is a raw ResponseBody, so no converter runs on it.
     */
    @DELETE("users/{authtoken}/userdeliveryaddresses/{addressId}")
    Observable<ResponseBody> deleteUserDeliveryAddress(
            @Path("authtoken") @NonNull String authToken,
            @Path("addressId") @NonNull String addressId);

    @GET("users/{authtoken}/contactdetails")
    Observable<ContactDetailsResponse> getUserContactDetails(
            @Path("authtoken") @NonNull String authToken);

    /**
     * The default address is set by a PUT with a DefaultAddressRequest body, and the reply is
     * parsed as a single OloDeliveryAddress.
     */
    @PUT("users/{authtoken}/userdeliveryaddresses/default")
    Observable<OloDeliveryAddress> setDefaultDeliveryAddress(
            @Path("authtoken") @NonNull String authToken,
            @Body @NonNull DefaultAddressRequest addressRequest);

    @PUT("users/{authtoken}/contactdetails")
    Observable<ContactDetailsResponse> updateUserContactDetails(
            @Path("authtoken") @NonNull String authToken,
            @Body @NonNull UpdateContactDetailsRequest contactDetailsRequest);

    /**
     * Unlike most user-scoped calls, the token goes into the query string here, while the order to
     * copy comes in the body.
     */
    @POST("baskets/createfromorder")
    Observable<OloBasket> createBasketFromOrder(
            @Query("authtoken") @NonNull String authToken,
            @Body @NonNull CreateBasketFromOrderRequest createBasketFromOrderRequest);

    @GET("users/{authtoken}/recentorders")
    Observable<RecentOrderResponse> getRecentOrders(
            @Path("authtoken") @NonNull String authToken);

    /**
     * Combines a basket path, a token query parameter and a body. An example URL is
     * baskets/abc/products/byfave?authtoken=....
     */
    @POST("baskets/{basketId}/products/byfave")
    Observable<BatchProductsResponse> addUserFaveBasketToBasket(
            @Path("basketId") @NonNull String basketId,
            @Query("authtoken") @NonNull String authToken,
            @Body @NonNull AddUserFaveBasketToBasketRequest addUserFaveBasketRequest);

    @GET("users/{authtoken}/faves")
    Observable<UserFaveBasketsResponse> getUserFaveBaskets(
            @Path("authtoken") @NonNull String authToken);

    /**
     * Saving a fave basket (POST here) and listing faves (GET above) share one path. The POST
     * reply is not parsed.
     */
    @POST("users/{authtoken}/faves")
    Observable<ResponseBody> createUserFaveBasket(
            @Path("authtoken") @NonNull String authToken,
            @Body @NonNull CreateUserFaveBasketRequest createUserFaveBasketRequest);

    /**
     * The fave id is a long path segment, and deletion replies with an unparsed body.
     */
    @DELETE("users/{authtoken}/faves/{faveId}")
    Observable<ResponseBody> deleteUserFaveBasket(@Path("authtoken") String authToken,
                                                  @Path("faveId") long userFaveId);

    /**
     * Rewards are added by a reference in the request body, but removed below by a numeric reward
     * id in the path.
     */
    @PUT("baskets/{basketId}/loyaltyrewards/byref")
    Observable<OloBasket> addRewardToBasket(@Path("basketId") String basketId,
                                            @Body AddRewardToBasketRequest request);

    @DELETE("baskets/{basketId}/loyaltyrewards/{rewardId}")
    Observable<OloBasket> removeRewardFromBasket(@Path("basketId") String basketId,
                                                 @Path("rewardId") long rewardId);

    @GET("users/{authtoken}/loyaltyschemes")
    Observable<LoyaltySchemesResponse> getLoyaltySchemes(@Path("authtoken") String authToken);

    /**
     * The path id is the scheme membership id, and the enrollment details travel in the body.
     */
    @POST("users/{authtoken}/loyaltyschemes/{id}/provision")
    Observable<LoyaltyMembershipResponse> processLoyaltyEnrollment(@Path("authtoken") String authToken,
                                                                   @Path("id") long schemeMembershipId,
                                                                   @Body LoyaltyEnrollmentRequestBody requestBody);

    /**
     * The fixed query string is part of the relative URL, so every request sends
     * checkbalance=false&checkrewards=false. The {authtoken} and {id} placeholders sit before the
     * '?' and are filled in as usual.
     */
    @GET("users/{authtoken}/loyaltymembership/{id}?checkbalance=false&checkrewards=false")
    Observable<LoyaltyMembershipResponse> getLoyaltyMembership(@Path("authtoken") String authToken,
                                                               @Path("id") long schemeMembershipId);

    /**
     * Uses the same membership id as the two calls above, under a userdetails sub-path. The reply
     * is the membership again.
     */
    @PUT("users/{authtoken}/loyaltymembership/{id}/userdetails")
    Observable<LoyaltyMembershipResponse> saveBirthdate(@Path("authtoken") String authToken,
                                                        @Path("id") long schemeMembershipId,
                                                        @Body AddBirthdate addBirthdate);

    @GET("users/{authtoken}/favelocations")
    Observable<FaveLocationResponse> getFaveLocations(@Path("authtoken") String authToken);

    /**
     * The boolean is sent as the text true or false, for example isdefault=true. Adding (POST) and
     * deleting (DELETE below) share this path, and the restaurant_id placeholder must match the
     * annotation name exactly.
     */
    @POST("users/{authtoken}/favelocations/{restaurant_id}")
    Observable<OloFaveLocation> createUserFaveLocation(@Path("authtoken") String authToken,
                                                       @Path("restaurant_id") long id,
                                                       @Query("isdefault") boolean isDefaultFave);

    @DELETE("users/{authtoken}/favelocations/{restaurant_id}")
    Observable<ResponseBody> deleteUserFaveLocation(@Path("authtoken") String authToken,
                                                    @Path("restaurant_id") long id);

    /**
     * A billing account is deleted under billingaccounts, while the default-card call below
     * addresses the same id under creditcards.
     */
    @DELETE("users/{authtoken}/billingaccounts/{billingAccountId}")
    Observable<ResponseBody> deleteBillingAccount(@Path("authtoken") String authToken,
                                                  @Path("billingAccountId") long id);

    /**
     * Sends a SetDefaultBillingAccountRequest body with a PUT, and leaves the reply unparsed.
     */
    @PUT("users/{authtoken}/creditcards/{billingAccountId}")
    Observable<ResponseBody> setDefaultCreditCard(@Path("authtoken") String authToken,
                                                  @Path("billingAccountId") long id,
                                                  @Body @NonNull SetDefaultBillingAccountRequest request);

    /**
     * The restaurant id is a long path segment, as in getRestaurant above.
     */
    @GET("restaurants/{id}/disclaimers")
    Observable<DisclaimersResponse> getDisclaimersForRestaurant(@Path("id") long restaurantId);

    @POST("users/{authToken}/loyaltymembership/link")
    Observable<RewardsAccountLinkResponse> linkRewardsAccount(@Path("authToken") String authToken, @Body RewardsAccountLinkRequest accountLinkRequest);

}
