/*
 * Shared threeten formatters fixed to Locale.US, plus two ints copied from the ApiConfig singleton
 * once, when the class first loads.
 */
package app.common;

import app.session.ApiConfig;

import java.util.Locale;

import org.threeten.bp.format.DateTimeFormatter;

public abstract class DateFormats {

    public static final DateTimeFormatter dateTimeFormat =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss ZZZ", Locale.US);

    public static final DateTimeFormatter dateFormat =
            DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US);

    /**
     * Holds ApiConfig's getRewardsCatalogId value as read at class load, so later config changes
     * are never seen.
     */
    public static final int maxRetries =
            ApiConfig.getInstance()
                    .getRewardsCatalogId();

    /**
     * The loyalty wallet that holds points, read once like maxRetries.
     */
    public static final int pointsWalletCode =
            ApiConfig.getInstance()
                    .getPointsWalletCode();
}
