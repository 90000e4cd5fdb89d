package consent;

import android.content.Context;
import android.util.Log;

import androidx.core.graphics.Insets;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;

import activities.BaseActivity;

import app.consent.Consent;
import app.consent.Experience;
import app.consent.ZennonexConfig;
import app.consent.UserAction;
import app.resources.Flags;
import app.rx.LoadingSubscriber;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import cart.CustomerListener;
import cart.DialogCallback;

import java.util.HashMap;
import java.util.Map;

import resources.ZennonexDialog;
import resources.ZennonexSdk;

public class ConsentManager {

    private static ConsentManager instance;

    private ConsentManager() {
    }

    /**
     * Retrieve the instance of the ConsentManager Singleton Class
     * If the instance is null, an instance of the class will be returned with the default
     * constructor not allowing public use because the constructor is in fact marked
     * as private. If there is already an instance of the object, that instance will be returned.
     *
     * @return current instance of the ConsentManager or a new instance if it does not exist
     */
    public static ConsentManager getInstance() {
        // The lock makes the null check and the assignment one step, so concurrent first calls
        // share one instance.
        synchronized (ConsentManager.class) {
            if (instance == null) {
                instance = new ConsentManager();
            }
        }

        return instance;
    }

    // Builds the custom parameters for the dialog: the customer's email and, when available,
    // the advertising id.
    private static Observable fetchConsentData(Context context, Customer customer) {
        // A missing or failed advertising id becomes an empty string, so the dialog still opens
        // with only the email, or with no parameters when there is no customer.
        return fetchAdvertisingId(context)
                .onErrorResumeNext(throwable -> Observable.just(""))
                .map(data -> {
                    Map<String, String> consentData = new HashMap<>();

                    if (customer != null) {
                        // A logged-out caller passes a null customer, and the email key is then
                        // left out.
                        consentData.put("email", customer.getContactInfo().getEmail());
                    }

                    // The empty string from the error fallback means there is no id, so the "aaid"
                    // key is left out.
                    if (!((String) data).isEmpty()) {
                        consentData.put("aaid", (String) data);
                    }

                    return consentData;
                });
    }

    private ZennonexDialog.Listener createCallback(Customer customer,
                                                CustomerListener listener, DialogCallback retry) {
        return new ZennonexDialog.Listener() {

            @Override
            public void onJurisdictionUpdated(String jurisdictions) {
                Log.d("ZennonexApi", "onJurisdictionUpdated: "
                        + (jurisdictions == null ? "null" : jurisdictions));
            }

            @Override
            public void onTCFUpdated(Map tcf) {
                Log.d("ZennonexApi", "onTCFUpdated: " + tcf);
            }

            @Override
            public void onUSPrivacyUpdated(Map usPrivacy) {
                Log.d("ZennonexApi", "onUSPrivacyUpdated: " + usPrivacy);
            }

            @Override
            public void onEnvironmentUpdated(String env) {
                Log.d("ZennonexApi", "onEnvironmentUpdated: " + (env == null ? "null" : env));
            }

            @Override
            public void onIdentitiesUpdated(String identities) {
                Log.d("ZennonexApi",
                        "onIdentitiesUpdated: " + (identities == null ? "null" : identities));
            }

            @Override
            public void onWillShowExperience(Experience experience) {
                Log.d("ZennonexApi", "onWillShowExperience");
            }

            @Override
            public void onConfigUpdated(ZennonexConfig config) {
                Log.d("ZennonexApi", "onConfigUpdated: " + (config != null ? config.toString()
                        : "null"));
            }

            @Override
            public void onGPPUpdated(Map gpp) {
                Log.d("ZennonexApi", "onGPPUpdated: " + gpp);
            }

            @Override
            public void onError(String errorMessage) {
                Log.d("ZennonexApi", "onError: "
                        + (errorMessage == null ? "null" : errorMessage));
                // Errors also notify the retry callback, as a successful show does, so the caller
                // learns that loading ended either way.
                if (retry != null) {
                    retry.onRetry();
                }
            }

            @Override
            public void onConsentUpdated(Consent consent) {
                Log.d("ZennonexApi", "onConsentUpdated: " + consent);
                // Consent without purposes never reaches the listener. A purpose counts as granted
                // only when its value is Boolean TRUE; missing or null entries read as false.
                if (consent.getPurposes() != null) {
                    listener.onConsentUpdated(customer,
                            Boolean.TRUE.equals(consent.getPurposes().get("essential_services")),
                            Boolean.TRUE.equals(consent.getPurposes().get("analytics")),
                            Boolean.TRUE.equals(consent.getPurposes().get("behavioral_advertising")));
                }
            }

            @Override
            public void onRegionInfoUpdated(String regionInfo) {
                Log.d("ZennonexApi", "onRegionInfoUpdated: "
                        + (regionInfo == null ? "null" : regionInfo));
            }

            @Override
            public void onDismiss(UserAction action) {
                Log.d("ZennonexApi", "onDismiss");
            }

            @Override
            public void onShow() {
                Log.d("ZennonexApi", "onShow");
                // onShow reuses onRetry to tell the caller the dialog has appeared.
                if (retry != null) {
                    retry.onRetry();
                }
            }
        };
    }

    private void buildAndDisplay(BaseActivity activity, ZennonexDialog.Listener listener,
                                 Map<String, String> customParams, boolean isBanner) {
        // Verbose SDK logging is chosen only when Flags.defaultFlag is set; otherwise only errors
        // are logged.
        ZennonexDialog dialog = ZennonexSdk.instance.createDialog(activity,
                activity.getSupportFragmentManager(),
                "example_org",
                "example_property",
                "production",
                listener,
                null,
                Flags.defaultFlag ? ZennonexDialog.Level.DEBUG : ZennonexDialog.Level.ERROR);
        dialog.setCustomParams(customParams);
        Insets insets = activity.getInsets2();
        // Insets may be null, and zero padding is then used for both edges.
        int bottom = insets != null ? insets.bottom : 0;
        int top = insets != null ? insets.top : 0;

        if (isBanner) {
            dialog.showBanner(false, true, bottom, top);
        } else {
            dialog.showModal(false, true, bottom, top);
        }
    }

    // Emits the Google advertising id, fetched off the main thread.
    private static Observable fetchAdvertisingId(Context context) {
        return new Observable() {
            @Override
            protected void subscribeActual(Observer observer) {
                AdvertisingIdClient.Info advertisingIdInfo;
                try {
                    // getAdvertisingIdInfo blocks and must not run on the main thread, which is
                    // why the source is subscribed through subscribeOn.
                    advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);

                    // A null id is reported as an error, which the fallback in fetchConsentData
                    // turns into an empty string.
                    if (advertisingIdInfo.getId() != null) {
                        observer.onNext(advertisingIdInfo.getId());
                        observer.onComplete();
                    } else {
                        observer.onError(new JimmyJohnsException("Failed to retrieve "
                                + "Google Advertising Id"));
                    }
                } catch (Exception e) {
                    // Every exception goes to onError instead of escaping subscribeActual, so the
                    // stream always reaches the same fallback.
                    observer.onError(e);
                }
            }
        }.subscribeOn(Schedulers.io());
    }

    /**
     * Shows the consent modal for the customer.
     */
    public void show(BaseActivity activity, Customer customer, CustomerListener listener) {
        showConsentDialog(activity, customer, listener, null, false);
    }

    /**
     * Allows showing the ketchdialog with the customer and listener.  Will run the callback for
     * retry at multiple points in the flow.
     *
     * @param activity           baseactivity, the current view of the application
     * @param customer           current customer who might or might not be logged in
     * @param listener           listener to wrap the dialog with to handle consent changes
     * @param retryListener      callback notified when loading starts and again when the dialog
     *                           shows or reports an error
     * @param isBanner           indicates if what to display is a banner or a modal.
     */
    public void showConsentDialog(BaseActivity activity, Customer customer,
                                  CustomerListener listener, DialogCallback retryListener,
                                  boolean isBanner) {
        // onConfirm signals that loading has started, before the asynchronous fetch begins.
        if (retryListener != null) {
            retryListener.onConfirm();
        }

        // The fetch emits on the thread chosen by subscribeOn, so observeOn switches threads
        // before the dialog is built.
        fetchConsentData(activity, customer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {

                    public void consentLoaded(Map<String, String> customParams) {
                        buildAndDisplay(activity,
                                createCallback(customer, listener, retryListener), customParams,
                                isBanner);
                    }

                    @Override
                    public void onNext(Object data) {
                        // The item is the map built by fetchConsentData, so this unchecked cast
                        // holds.
                        consentLoaded((Map<String, String>) data);
                    }
                });
    }

}
