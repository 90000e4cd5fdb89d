/*
 * Builds each service URL by appending a fixed path segment to one normalized base, so changing
 * the base moves every service at once. The backend_url string, the integers and the boolean come
 * from the application's resources through AppContext, which must hold the application before any
 * getter runs. The object has no fields, and getInstance only hands out one lazily created
 * instance.
 */
package app.session;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jimmyjohns.R;

import app.resources.AppContext;

/**
 * The app's API configuration. Every value is read from the settings (res/values/settings_core.xml)
 * on each call, so nothing is cached; the JVM property backend.url, when set, wins over the
 * backend_url setting.
 */
public class ApiConfig {
    public static final String BACKEND_URL_PROPERTY = "backend.url";

    private static ApiConfig instance;

    public static synchronized ApiConfig getInstance() {
        if (instance == null) {
            instance = new ApiConfig();
        }
        return instance;
    }

    /**
     * The backend's base URL, always ending in a slash: "http://localhost:8765/".
     */
    @NonNull
    public String getBackendUrl() {
        String url = System.getProperty(BACKEND_URL_PROPERTY);
        // An empty property counts as unset, so the resource value is used.
        if (url == null || url.isEmpty()) {
            url = AppContext.getStringById(R.string.backend_url);
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /** The ordering API. */
    @NonNull
    public String getRootUrl() {
        return getBackendUrl() + "olo/";
    }

    /** The loyalty API. */
    @NonNull
    public String getPaytronixUrl() {
        return getBackendUrl() + "pxs/";
    }

    @NonNull
    public String getCmsUrl() {
        return getBackendUrl() + "cms/";
    }

    @NonNull
    public String getGeocodingUrl() {
        return getBackendUrl() + "geocode/";
    }

    /**
     * The environment's help page, opened from the settings screen.
     */
    @NonNull
    public String getEnvironmentName() {
        return getBackendUrl() + "help/";
    }

    /**
     * Only a backend on this machine counts as a test endpoint.
     */
    public boolean isLiveEndpoint() {
        // Exact match on the two host names; any other host, including a URL whose host cannot be
        // parsed so that getHost returns null, counts as live.
        String host = Uri.parse(getBackendUrl()).getHost();
        return !"localhost".equals(host) && !"127.0.0.1".equals(host);
    }

    @NonNull
    public String getContentfulEnvironment() {
        return AppContext.getStringById(R.string.contentful_environment);
    }

    public boolean isContentPreviewEnabled() {
        // Read on each call from the boolean resource; unlike the backend URL, no system property
        // overrides it.
        return AppContext.getApplication().getResources().getBoolean(R.bool.content_preview_enabled);
    }

    /**
     * Null when no bot-defence key is set.
     */
    @Nullable
    public String getPxsKey() {
        String key = AppContext.getStringById(R.string.pxs_key);
        return key.isEmpty() ? null : key;
    }

    public int getRewardsCatalogId() {
        return getInteger(R.integer.rewards_catalog_id);
    }

    /**
     * The Fiserv merchant id that marks the Google Pay billing scheme.
     */
    public int getTimeout() {
        return getInteger(R.integer.fiserv_merchant_id);
    }

    /**
     * The loyalty API's merchant id, sent with each loyalty request.
     */
    public int getMerchantId() {
        return getInteger(R.integer.paytronix_merchant_id);
    }

    /**
     * The store whose menu serves as the national menu before an order is started.
     */
    public int getDefaultMenuStoreId() {
        return getInteger(R.integer.default_menu_store_id);
    }

    /**
     * The loyalty wallet that holds the customer's points.
     */
    public int getPointsWalletCode() {
        return getInteger(R.integer.points_wallet_code);
    }

    /**
     * Resources.getInteger throws Resources.NotFoundException when the id has no value in the
     * current configuration.
     */
    private static int getInteger(int id) {
        return AppContext.getApplication().getResources().getInteger(id);
    }
}
