/*
 * Turns incoming links into a Type, optional menu section and item path strings, and the Uri they
 * came from, and carries the result between Android components as a Parcelable. The public parsers
 * turn Branch metadata, href strings or bare paths into a Uri and, unless the input is empty, all
 * end in fromUri. fromUri splits on the scheme: the custom scheme is routed by its authority, any
 * other scheme by its host and then its first path segment. Each category handler then reads the
 * segment count and the segment at a fixed index to pick a specific Type, falling back to the
 * category's general Type when the shape does not match. Fields are final, so an instance never
 * changes after it is built.
 */
package com.welrovan.jimmyjohns.api.internal;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.apache.commons.lang3.StringUtils;

import io.branch.indexing.BranchUniversalObject;

public class DeepLink implements Parcelable {
    private static final String SCHEME_DELIMITER = ":";
    private static final String PATH_DELIMITER = "/";
    private static final String AUTHORITY_DELIMITER = "//";
    /**
     * Public so callers can build or recognise custom-scheme links; fromUri compares it with
     * Uri.getScheme using exact, case-sensitive equals.
     */
    public static final String CUSTOM_SCHEME = "sandwichshop";
    public static final String JJS_WEB_SCHEME = "https";
    private static final String URI_SEGMENT_ORDER = "order";
    private static final String URI_SEGMENT_MENU = "menu";
    private static final String URI_SEGMENT_CATERING = "catering";
    private static final String URI_SEGMENT_REWARDS = "rewards";
    private static final String URI_SEGMENT_ACCOUNT = "account";
    // There are segments that are used across custom scheme uris and web uris.
    private static final String URI_SEGMENT_STATUS = "status";
    private static final String URI_SEGMENT_BADGES = "badges";
    private static final String URI_SEGMENT_FAQ = "faq";
    private static final String URI_SEGMENT_FIND_A_JJS = "find-a-jjs";
    /**
     * fromWebUri accepts both this bare host and its www form, while fromJJsWebPathOnly always
     * builds links with the www form.
     */
    private static final String URI_HOST_JJS = "sandwichshop.example";
    private static final String URI_HOST_WWW_JJS = "www." + URI_HOST_JJS;
    private static final String URI_SEGMENT_PICKUP = "pickup";
    private static final String URI_SEGMENT_DELIVERY = "delivery";
    private static final String URI_SEGMENT_ORDER_HISTORY = "order-history";
    private static final String URI_SEGMENT_MY_FAVES = "my-faves";
    private static final String URI_SEGMENT_MY_ACCOUNT = "my-account";
    private static final String URI_SEGMENT_RECENT_ORDERS = "recent-orders";
    private static final String URI_SEGMENT_FAVORITES = "favorites";
    private static final String URI_SEGMENT_LOCATIONS = "locations";

    private static final String URI_QUERY_METHOD_KEY = "method";
    private static final String URI_QUERY_METHOD_DELIVERY_VALUE = "delivery";
    private static final String URI_QUERY_METHOD_PICKUP_VALUE = "pickup";

    private static final int URI_SEGMENT_COUNT_CUSTOM_SCHEME_ORDER_PICKUP_OR_DELIVERY = 1;
    private static final int URI_SEGMENT_INDEX_CUSTOM_SCHEME_ORDER_PICKUP_OR_DELIVERY = 0;
    private static final int URI_SEGMENT_COUNT_CUSTOM_SCHEME_ORDER_HISTORY_OR_MY_FAVES = 1;
    private static final int URI_SEGMENT_INDEX_CUSTOM_SCHEME_ORDER_HISTORY_OR_MY_FAVES = 0;
    private static final int URI_SEGMENT_COUNT_JJS_WEB_RECENT_ORDERS = 2;
    private static final int URI_SEGMENT_INDEX_JJS_WEB_RECENT_ORDERS = 1;
    private static final int URI_SEGMENT_COUNT_CUSTOM_SCHEME_MENU_ITEM = 2;
    private static final int URI_SEGMENT_INDEX_CUSTOM_SCHEME_MENU_ITEM = 1;
    private static final int URI_SEGMENT_COUNT_JJS_WEB_MENU_ITEM = 3;
    private static final int URI_SEGMENT_INDEX_JJS_WEB_MENU_ITEM = 2;
    private static final int URI_SEGMENT_COUNT_CUSTOM_SCHEME_MENU_SECTION = 1;
    private static final int URI_SEGMENT_INDEX_CUSTOM_SCHEME_MENU_SECTION = 0;
    private static final int URI_SEGMENT_COUNT_JJS_WEB_MENU_SECTION = 2;
    private static final int URI_SEGMENT_INDEX_JJS_WEB_MENU_SECTION = 1;
    private static final int URI_SEGMENT_COUNT_CUSTOM_SCHEME_REWARDS_STATUS_OR_BADGES_OR_FAQ = 1;
    private static final int URI_SEGMENT_INDEX_CUSTOM_SCHEME_REWARDS_STATUS_OR_BADGES_OR_FAQ = 0;
    private static final int URI_SEGMENT_COUNT_JJS_WEB_REWARDS_STATUS_OR_BADGES_OR_FAQ = 2;
    private static final int URI_SEGMENT_INDEX_JJS_WEB_REWARDS_STATUS_OR_BADGES_OR_FAQ = 1;

    /**
     * Key looked up in the Branch object's custom metadata; a non-empty value here wins over the
     * canonical URL.
     */
    private static final String LINK_DATA_KEY = "$deeplink_path";

    @NonNull
    private final Type type;
    /**
     * Filled only through getDeepLinkFromMenuSectionPath, getDeepLinkFromMenuItemPath or a Parcel;
     * the parsers use those factories for the menu and catering section and item Types, and the
     * getters turn null into an empty string.
     */
    @Nullable
    private final String menuSectionPath;
    @Nullable
    private final String menuItemPath;
    /**
     * The Uri the link was classified from; the parsers leave it null only when there was no
     * usable Uri, such as empty input or a missing scheme, authority or host.
     */
    @Nullable
    private final Uri associatedUri;

    /**
     * UNKNOWN is the fallback for anything unrecognised. The constant order matters because
     * writeToParcel stores the ordinal.
     */
    public enum Type {
        HOME,
        PICKUP,
        DELIVERY,
        ACCOUNT,
        FAVES,
        FIND_A_JJ,
        MENU,
        MENU_SECTION,
        MENU_ITEM,
        RECENT_ORDERS,
        REWARDS,
        REWARDS_STATUS,
        REWARDS_BADGES,
        REWARDS_FAQ,
        CATERING,
        CATERING_MENU_SECTION,
        CATERING_MENU_ITEM,
        UNKNOWN;
    }

    /**
     * For Types that carry no menu paths; both path fields stay null.
     */
    public DeepLink(@NonNull Type type, @Nullable Uri associatedUri) {
        this(type, null, null, associatedUri);
    }

    private DeepLink(@NonNull Type type,
                     @Nullable String menuSectionPath, @Nullable String menuItemPath,
                     @Nullable Uri associatedUri) {
        this.type = type;
        this.menuSectionPath = menuSectionPath;
        this.menuItemPath = menuItemPath;
        this.associatedUri = associatedUri;
    }

    /**
     * The path under LINK_DATA_KEY is tried before the object's URL. If neither is non-empty, the
     * result is UNKNOWN with no Uri.
     */
    @NonNull
    public static DeepLink fromBranchUniversalObject(@NonNull BranchUniversalObject universalObject) {
        // A missing key gives null here, which isNotEmpty below treats the same as an empty
        // string.
        String deepLinkPath = (String) universalObject
                .getContentMetadata()
                .getCustomMetadata()
                .get(LINK_DATA_KEY);
        String brUrl = universalObject.getCanonicalUrl();
        if (StringUtils.isNotEmpty(deepLinkPath)) {
            //Taken care off potential duplicate leading slashes.
            return fromCustomSchemePathOnly(deepLinkPath);
        } else if (StringUtils.isNotEmpty(brUrl)) {
            // The canonical URL may use either scheme, so it goes through the general fromUri
            // dispatch.
            return fromUri(Uri.parse(brUrl));
        }
        return new DeepLink(Type.UNKNOWN, null);
    }

    @NonNull
    public static DeepLink fromContentfulHref(@NonNull String href) {
        if (StringUtils.isEmpty(href)) {
            return new DeepLink(Type.UNKNOWN, null);
        }

        Uri hrefUri = Uri.parse(href);
        if (hrefUri == null || hrefUri.getScheme() == null) {
            return fromJJsWebPathOnly(href);
        }
        return fromUri(hrefUri);
    }

    @NonNull
    public static DeepLink fromCustomSchemePathOnly(@NonNull String uri) {
        if (StringUtils.isEmpty(uri)) {
            return new DeepLink(Type.UNKNOWN, null);
        }
        //Taken care off potential duplicate leading slashes.
        return fromUri(Uri.parse(CUSTOM_SCHEME + SCHEME_DELIMITER + AUTHORITY_DELIMITER
                + (uri.startsWith(PATH_DELIMITER) ? uri.replaceFirst("^" + PATH_DELIMITER, "") : uri)));
    }

    @NonNull
    public static DeepLink fromJJsWebPathOnly(@NonNull String uri) {
        if (StringUtils.isEmpty(uri)) {
            return new DeepLink(Type.UNKNOWN, null);
        }
        //Taken care off potential missing leading slash.
        return fromUri(Uri.parse(JJS_WEB_SCHEME + SCHEME_DELIMITER
                + AUTHORITY_DELIMITER + URI_HOST_WWW_JJS + (uri.startsWith(PATH_DELIMITER) ? uri : PATH_DELIMITER + uri)));
    }

    @NonNull
    public static DeepLink fromUri(@Nullable Uri uri) {
        // A null Uri or one without a scheme gives UNKNOWN with no Uri kept.
        if (uri == null || uri.getScheme() == null) {
            return new DeepLink(Type.UNKNOWN, null);
        }
        // Exact match only; every other scheme, not just https, goes to fromWebUri, which then
        // looks only at the host.
        if (CUSTOM_SCHEME.equals(uri.getScheme())) {
            return fromCustomSchemeUri(uri);
        }
        return fromWebUri(uri);
    }

    @NonNull
    private static DeepLink fromCustomSchemeUri(@NonNull Uri uri) {
        // The authority acts as the category here; without one the link is UNKNOWN and the Uri is
        // dropped.
        if (StringUtils.isEmpty(uri.getAuthority())) {
            return new DeepLink(Type.UNKNOWN, null);
        }
        switch (uri.getAuthority()) {
            case URI_SEGMENT_ORDER:
                return fromCustomSchemeOrderUri(uri);
            case URI_SEGMENT_MENU:
                return fromCustomSchemeMenuUri(uri);
            case URI_SEGMENT_CATERING:
                return fromCustomSchemeCateringUri(uri);
            case URI_SEGMENT_REWARDS:
                return fromCustomSchemeRewardsUri(uri);
            case URI_SEGMENT_ACCOUNT:
                return fromCustomSchemeAccountUri(uri);
            case URI_SEGMENT_FIND_A_JJS:
                return new DeepLink(Type.FIND_A_JJ, uri);
            default:
                // Unlike the empty-authority case, an unrecognised authority keeps the Uri.
                return new DeepLink(Type.UNKNOWN, uri);
        }
    }

    @NonNull
    private static DeepLink fromWebUri(@NonNull Uri uri) {
        // A missing host gives UNKNOWN with no Uri, while a host other than the two accepted ones
        // gives UNKNOWN with the Uri kept.
        if (StringUtils.isEmpty(uri.getHost())) {
            return new DeepLink(Type.UNKNOWN, null);
        }
        switch (uri.getHost()) {
            case URI_HOST_JJS:
            case URI_HOST_WWW_JJS:
                return fromJJsWebUri(uri);
            default:
                return new DeepLink(Type.UNKNOWN, uri);
        }
    }

    @NonNull
    private static DeepLink fromJJsWebUri(@NonNull Uri uri) {
        // The bare host or a lone slash has no path segments and maps to HOME.
        if (uri.getPathSegments().isEmpty()) {
            return new DeepLink(Type.HOME, uri);
        }
        // Only the first segment picks the handler; favorites ignores any further segments.
        switch (uri.getPathSegments().get(0)) {
            case URI_SEGMENT_FAVORITES:
                return new DeepLink(Type.FAVES, uri);
            case URI_SEGMENT_LOCATIONS:
                return fromJJsWebLocationsUri(uri);
            case URI_SEGMENT_MENU:
                return fromJJsWebMenuUri(uri);
            case URI_SEGMENT_CATERING:
                return fromJJsWebCateringUri(uri);
            case URI_SEGMENT_REWARDS:
                return fromJJsWebRewardsUri(uri);
            case URI_SEGMENT_MY_ACCOUNT:
                return fromJJsWebAccountUri(uri);
            default:
                return new DeepLink(Type.UNKNOWN, uri);
        }
    }

    @NonNull
    private static DeepLink fromJJsWebLocationsUri(@NonNull Uri uri) {
        // Any value other than pickup or delivery, including a missing method parameter, gives
        // FIND_A_JJ; /locations?method=delivery gives DELIVERY.
        String method = uri.getQueryParameter(URI_QUERY_METHOD_KEY);
        if (URI_QUERY_METHOD_PICKUP_VALUE.equals(method)) {
            return new DeepLink(Type.PICKUP, uri);
        }
        if (URI_QUERY_METHOD_DELIVERY_VALUE.equals(method)) {
            return new DeepLink(Type.DELIVERY, uri);
        }
        return new DeepLink(Type.FIND_A_JJ, uri);
    }

    @NonNull
    private static DeepLink fromCustomSchemeOrderUri(@NonNull Uri uri) {
        if (uri.getPathSegments().size() != URI_SEGMENT_COUNT_CUSTOM_SCHEME_ORDER_PICKUP_OR_DELIVERY) {
            return new DeepLink(Type.HOME, uri);
        }
        switch (uri.getPathSegments().get(URI_SEGMENT_INDEX_CUSTOM_SCHEME_ORDER_PICKUP_OR_DELIVERY)) {
            case URI_SEGMENT_DELIVERY:
                return new DeepLink(Type.DELIVERY, uri);
            case URI_SEGMENT_PICKUP:
                return new DeepLink(Type.PICKUP, uri);
            default:
                return new DeepLink(Type.HOME, uri);
        }
    }

    @NonNull
    private static DeepLink fromCustomSchemeAccountUri(@NonNull Uri uri) {
        if (uri.getPathSegments().size() != URI_SEGMENT_COUNT_CUSTOM_SCHEME_ORDER_HISTORY_OR_MY_FAVES) {
            return new DeepLink(Type.ACCOUNT, uri);
        }
        switch (uri.getPathSegments().get(URI_SEGMENT_INDEX_CUSTOM_SCHEME_ORDER_HISTORY_OR_MY_FAVES)) {
            case URI_SEGMENT_ORDER_HISTORY:
                return new DeepLink(Type.RECENT_ORDERS, uri);
            case URI_SEGMENT_MY_FAVES:
                return new DeepLink(Type.FAVES, uri);
            default:
                return new DeepLink(Type.ACCOUNT, uri);
        }
    }

    @NonNull
    private static DeepLink fromJJsWebAccountUri(@NonNull Uri uri) {
        // Needs exactly two segments with recent-orders second, as in /my-account/recent-orders;
        // /my-account alone or deeper paths give ACCOUNT.
        if (uri.getPathSegments().size() != URI_SEGMENT_COUNT_JJS_WEB_RECENT_ORDERS) {
            return new DeepLink(Type.ACCOUNT, uri);
        }
        switch (uri.getPathSegments().get(URI_SEGMENT_INDEX_JJS_WEB_RECENT_ORDERS)) {
            case URI_SEGMENT_RECENT_ORDERS:
                return new DeepLink(Type.RECENT_ORDERS, uri);
            default:
                return new DeepLink(Type.ACCOUNT, uri);
        }
    }

    @NonNull
    private static DeepLink fromCustomSchemeMenuUri(@NonNull Uri uri) {
        // Two segments are section then item, one segment is a section, and zero or three or more
        // fall back to MENU.
        if (uri.getPathSegments().size() == URI_SEGMENT_COUNT_CUSTOM_SCHEME_MENU_ITEM) {
            return getDeepLinkFromMenuItemPath(Type.MENU_ITEM,
                    uri.getPathSegments().get(URI_SEGMENT_INDEX_CUSTOM_SCHEME_MENU_SECTION),
                    uri.getPathSegments().get(URI_SEGMENT_INDEX_CUSTOM_SCHEME_MENU_ITEM), uri);
        } else if (uri.getPathSegments().size() == URI_SEGMENT_COUNT_CUSTOM_SCHEME_MENU_SECTION) {
            return getDeepLinkFromMenuSectionPath(Type.MENU_SECTION,
                    uri.getPathSegments().get(URI_SEGMENT_INDEX_CUSTOM_SCHEME_MENU_SECTION), uri);
        } else {
            return new DeepLink(Type.MENU, uri);
        }
    }

    @NonNull
    private static DeepLink fromJJsWebMenuUri(@NonNull Uri uri) {
        // Same rule shifted by one because segment 0 is menu itself: /menu/a/b gives MENU_ITEM
        // with section "a" and item "b", /menu/a gives MENU_SECTION.
        if (uri.getPathSegments().size() == URI_SEGMENT_COUNT_JJS_WEB_MENU_ITEM) {
            return getDeepLinkFromMenuItemPath(Type.MENU_ITEM,
                    uri.getPathSegments().get(URI_SEGMENT_INDEX_JJS_WEB_MENU_SECTION),
                    uri.getPathSegments().get(URI_SEGMENT_INDEX_JJS_WEB_MENU_ITEM), uri);
        } else if (uri.getPathSegments().size() == URI_SEGMENT_COUNT_JJS_WEB_MENU_SECTION) {
            return getDeepLinkFromMenuSectionPath(Type.MENU_SECTION,
                    uri.getPathSegments().get(URI_SEGMENT_INDEX_JJS_WEB_MENU_SECTION), uri);
        } else {
            return new DeepLink(Type.MENU, uri);
        }
    }

    @NonNull
    private static DeepLink fromCustomSchemeCateringUri(@NonNull Uri uri) {
        // Shares the menu count and index constants; only the resulting Types differ.
        if (uri.getPathSegments().size() == URI_SEGMENT_COUNT_CUSTOM_SCHEME_MENU_ITEM) {
            return getDeepLinkFromMenuItemPath(Type.CATERING_MENU_ITEM,
                    uri.getPathSegments().get(URI_SEGMENT_INDEX_CUSTOM_SCHEME_MENU_SECTION),
                    uri.getPathSegments().get(URI_SEGMENT_INDEX_CUSTOM_SCHEME_MENU_ITEM), uri);
        } else if (uri.getPathSegments().size() == URI_SEGMENT_COUNT_CUSTOM_SCHEME_MENU_SECTION) {
            return getDeepLinkFromMenuSectionPath(Type.CATERING_MENU_SECTION,
                    uri.getPathSegments().get(URI_SEGMENT_INDEX_CUSTOM_SCHEME_MENU_SECTION), uri);
        } else {
            return new DeepLink(Type.CATERING, uri);
        }
    }

    @NonNull
    private static DeepLink fromJJsWebCateringUri(@NonNull Uri uri) {
        // Web catering counterpart of fromJJsWebMenuUri, reading the same segment positions.
        if (uri.getPathSegments().size() == URI_SEGMENT_COUNT_JJS_WEB_MENU_ITEM) {
            return getDeepLinkFromMenuItemPath(Type.CATERING_MENU_ITEM,
                    uri.getPathSegments().get(URI_SEGMENT_INDEX_JJS_WEB_MENU_SECTION),
                    uri.getPathSegments().get(URI_SEGMENT_INDEX_JJS_WEB_MENU_ITEM), uri);
        } else if (uri.getPathSegments().size() == URI_SEGMENT_COUNT_JJS_WEB_MENU_SECTION) {
            return getDeepLinkFromMenuSectionPath(Type.CATERING_MENU_SECTION,
                    uri.getPathSegments().get(URI_SEGMENT_INDEX_JJS_WEB_MENU_SECTION), uri);
        } else {
            return new DeepLink(Type.CATERING, uri);
        }
    }

    @NonNull
    private static DeepLink fromCustomSchemeRewardsUri(@NonNull Uri uri) {
        // Exactly one segment naming badges, status or faq gives the specific Type; anything else,
        // including no segment, gives REWARDS.
        if (uri.getPathSegments().size() != URI_SEGMENT_COUNT_CUSTOM_SCHEME_REWARDS_STATUS_OR_BADGES_OR_FAQ) {
            return new DeepLink(Type.REWARDS, uri);
        }
        switch (uri.getPathSegments().get(URI_SEGMENT_INDEX_CUSTOM_SCHEME_REWARDS_STATUS_OR_BADGES_OR_FAQ)) {
            case URI_SEGMENT_BADGES:
                return new DeepLink(Type.REWARDS_BADGES, uri);
            case URI_SEGMENT_STATUS:
                return new DeepLink(Type.REWARDS_STATUS, uri);
            case URI_SEGMENT_FAQ:
                return new DeepLink(Type.REWARDS_FAQ, uri);
            default:
                return new DeepLink(Type.REWARDS, uri);
        }
    }

    @NonNull
    private static DeepLink fromJJsWebRewardsUri(@NonNull Uri uri) {
        // /rewards/faq gives REWARDS_FAQ, while /rewards and /rewards/faq/x give REWARDS.
        if (uri.getPathSegments().size() != URI_SEGMENT_COUNT_JJS_WEB_REWARDS_STATUS_OR_BADGES_OR_FAQ) {
            return new DeepLink(Type.REWARDS, uri);
        }
        switch (uri.getPathSegments().get(URI_SEGMENT_INDEX_JJS_WEB_REWARDS_STATUS_OR_BADGES_OR_FAQ)) {
            case URI_SEGMENT_BADGES:
                return new DeepLink(Type.REWARDS_BADGES, uri);
            case URI_SEGMENT_STATUS:
                return new DeepLink(Type.REWARDS_STATUS, uri);
            case URI_SEGMENT_FAQ:
                return new DeepLink(Type.REWARDS_FAQ, uri);
            default:
                return new DeepLink(Type.REWARDS, uri);
        }
    }

    /**
     * Accepts any Type; the parsers pass only MENU_ITEM or CATERING_MENU_ITEM here and the section
     * Types to the factory below.
     */
    public static DeepLink getDeepLinkFromMenuItemPath(@NonNull Type type, @NonNull String menuSectionPath,
                                                       @NonNull String menuItemPath, @Nullable Uri uri) {
        return new DeepLink(type, menuSectionPath, menuItemPath, uri);
    }

    public static DeepLink getDeepLinkFromMenuSectionPath(@NonNull Type type, @NonNull String menuSectionPath,
                                                          @Nullable Uri uri) {
        return new DeepLink(type, menuSectionPath, null, uri);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public Uri getAssociatedUri() {
        return associatedUri;
    }

    @NonNull
    public String getMenuItemPath() {
        // Returns an empty string rather than null when no item path was set, as for every
        // non-item link the parsers build.
        return StringUtils.defaultString(menuItemPath);
    }

    @NonNull
    public String getMenuSectionPath() {
        return StringUtils.defaultString(menuSectionPath);
    }

    @NonNull
    public Type getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back in the same
        // order; -1 marks a null type.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.menuSectionPath);
        dest.writeString(this.menuItemPath);
        dest.writeParcelable(this.associatedUri, flags);
    }

    protected DeepLink(Parcel in) {
        int tmpType = in.readInt();
        // Looks the type up by its stored ordinal, so a parcel must be read with the same Type
        // constant order it was written with.
        this.type = tmpType == -1 ? null : Type.values()[tmpType];
        this.menuSectionPath = in.readString();
        this.menuItemPath = in.readString();
        this.associatedUri = in.readParcelable(Uri.class.getClassLoader());
    }

    /**
     * Required by Parcelable; rebuilds instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<DeepLink> CREATOR = new Parcelable.Creator<DeepLink>() {
        @Override
        public DeepLink createFromParcel(Parcel source) {
            return new DeepLink(source);
        }

        @Override
        public DeepLink[] newArray(int size) {
            return new DeepLink[size];
        }
    };
}
