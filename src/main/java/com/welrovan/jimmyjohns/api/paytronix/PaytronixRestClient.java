/*
 * Declares the HTTP endpoints of the rewards account service as a Retrofit interface. Each method
 * returns an RxJava Observable that performs its request when subscribed and emits the parsed
 * response. Paths are relative to the base URL the Retrofit instance is built with. The token
 * calls post a body to one shared path and return an AuthResponse. Most other calls pass that
 * token as the access_token query parameter, next to authentication=oauth fixed in the path, the
 * printed card number or username, and the merchant id.
 */
package com.welrovan.jimmyjohns.api.paytronix;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.core.Observable;

import com.welrovan.jimmyjohns.api.paytronix.models.request.EditExternalAccountsRequestBody;
import com.welrovan.jimmyjohns.api.paytronix.models.request.EditUserOrAccountFieldsRequest;
import com.welrovan.jimmyjohns.api.paytronix.models.request.ExecuteSaleForAccountRequest;
import com.welrovan.jimmyjohns.api.paytronix.models.request.GooglePassJwtPaytronixRequest;
import com.welrovan.jimmyjohns.api.paytronix.models.request.GuestTokenRequest;
import com.welrovan.jimmyjohns.api.paytronix.models.request.LoginRequest;
import com.welrovan.jimmyjohns.api.paytronix.models.request.RefreshAuthRequest;
import com.welrovan.jimmyjohns.api.paytronix.models.response.AccountInformationResponse;
import com.welrovan.jimmyjohns.api.paytronix.models.response.AuthResponse;
import com.welrovan.jimmyjohns.api.paytronix.models.response.BasePaytronixResponse;
import com.welrovan.jimmyjohns.api.paytronix.models.response.EditExternalAccountsResponse;
import com.welrovan.jimmyjohns.api.paytronix.models.response.EditUserOrAccountFieldsResponse;
import com.welrovan.jimmyjohns.api.paytronix.models.response.GetMessagesResponse;
import com.welrovan.jimmyjohns.api.paytronix.models.response.GooglePassJwtPaytronixResponse;
import com.welrovan.jimmyjohns.api.paytronix.models.response.MessageDeleteResponse;
import com.welrovan.jimmyjohns.api.paytronix.models.response.SaleConfigForAccountResponse;
import com.welrovan.jimmyjohns.api.paytronix.models.response.TransactionHistoryResponse;
import com.welrovan.jimmyjohns.api.paytronix.models.response.UserInformationResponse;
import com.welrovan.jimmyjohns.api.paytronix.models.response.UserProgressResponse;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PaytronixRestClient {

    /**
     * Login, refresh and guest token requests all post to the same path and differ only in the
     * body object that is serialized.
     */
    @POST("oauth/requestGuestToken.json")
    Observable<AuthResponse> requestLogin(@Body @NonNull final LoginRequest singInRequest);

    @POST("oauth/requestGuestToken.json")
    Observable<AuthResponse> requestAuthRefresh(@Body @NonNull final RefreshAuthRequest refreshAuthRequest);

    @POST("oauth/requestGuestToken.json")
    Observable<AuthResponse> requestGuestToken(@Body @NonNull final GuestTokenRequest guestTokenRequest);

    /**
     * Looks up the guest by the number printed on the card; Retrofit appends these query values
     * after the parameter already written in the path.
     */
    @GET("guest/userInformationByPrintedCardNumber.json?authentication=oauth")
    Observable<UserInformationResponse> getUserInformationByCardNumber(@Query("access_token") @NonNull final String accessToken,
                                                                @Query("merchantId") final int merchantId,
                                                                @Query("printedCardNumber") @NonNull final String printedCardNumber);

    /**
     * Two filters are fixed in the path. maxNumResults and dateStart are nullable, and Retrofit
     * leaves a null query value out of the URL, so passing null omits that parameter entirely.
     */
    @GET("guest/transactionHistory.json?authentication=oauth&excludeNonBalanceAffectingIdentifyCustomerTransactions=true")
    Observable<TransactionHistoryResponse> getTransactionHistory(@Query("access_token") final String oauthAccessToken,
                                                          @Query("printedCardNumber") final String printedCardNumber,
                                                          @Query("merchantId") final int merchanId,
                                                          @Query("limitToBalanceAffectingTransactions") final boolean limitToBalanceAffectingTransactions,
                                                          @Query("maxNumberOfResults") @Nullable final Integer maxNumResults,
                                                          @Query("dateStart") @Nullable final String dateStart);

    @GET("onetoone/userProgress.json?authentication=oauth")
    Observable<UserProgressResponse> getOneToOneUserProgress(@Query("access_token") @NonNull final String accessToken,
                                                      @Query("printedCardNumber") @NonNull final String printedCardNumber,
                                                      @Query("merchantId") final int merchantId);

    /**
     * programType is fixed to REWARDS_FROM_POINTS, and merchantId is sent as a String here rather
     * than the int used by most other calls.
     */
    @GET("sale/saleConfigForAccount.json?authentication=oauth&programType=REWARDS_FROM_POINTS")
    Observable<SaleConfigForAccountResponse> getSaleConfigForAccount(@Query("merchantId") @NonNull final String merchantId,
                                                              @Query("printedCardNumber") @NonNull final String printedCardNumber,
                                                              @Query("access_token") @NonNull final String accessToken);

    /**
     * Only the body is sent; unlike the lookups above, this call adds no access_token query
     * parameter.
     */
    @POST("sale/executeSaleForAccount.json?authentication=oauth")
    Observable<BasePaytronixResponse> executeSaleForAccount(@Body @NonNull final ExecuteSaleForAccountRequest executeSaleForAccountRequest);

    /**
     * Messages are selected by username rather than by printed card number.
     */
    @GET("message/myMessages.json?authentication=oauth")
    Observable<GetMessagesResponse> getMessages(@Query("access_token") @NonNull final String accessToken,
                                         @Query("username") @NonNull final String username,
                                         @Query("merchantId") final int merchantId);

    /**
     * Deletion uses HTTP DELETE with every value, including messageCode, sent as a query parameter
     * and no request body.
     */
    @DELETE("message/deleteMessage.json?authentication=oauth")
    Observable<MessageDeleteResponse> deleteMessage(@Query("access_token") @NonNull final String accessToken,
                                             @Query("merchantId") @NonNull final String merchantId,
                                             @Query("username") @NonNull final String username,
                                             @Query("messageCode") final int messageCode);

    /**
     * Takes the same token, card number and merchant id as getOneToOneUserProgress.
     */
    @GET("guest/accountInformation.json?authentication=oauth")
    Observable<AccountInformationResponse> getAccountInformation(@Query("access_token") String oauthAccessToken,
                                                          @Query("printedCardNumber") String printedCardNumber,
                                                          @Query("merchantId") int merchantId);

    /**
     * Unlike the other account calls, no authentication parameter is fixed in the path, and all
     * input travels in the body.
     */
    @POST("enrollment/editAccount.json?")
    Observable<EditUserOrAccountFieldsResponse> editUserOrAccountFields(@Body EditUserOrAccountFieldsRequest body);


    /**
     * Posts the request for the JWT named by the path; no query parameters are added.
     */
    @POST("googlewallet/generateSaveToAndroidPayJWT.json")
    Observable<GooglePassJwtPaytronixResponse> getSaveToAndroidPayJwt(@Body final GooglePassJwtPaytronixRequest body);


    /**
     * Posts the external-account changes as the request body; like editUserOrAccountFields, it
     * carries no fixed authentication parameter.
     */
    @POST("enrollment/editExternalAccounts.json")
    Observable<EditExternalAccountsResponse> editExternalAccounts(@Body @NonNull EditExternalAccountsRequestBody body);
}
