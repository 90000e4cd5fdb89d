package app.common;

import app.session.ApiConfig;

import java.util.Locale;

public abstract class DateFormats {

    public static final zg.b_2 dateTimeFormat =
            zg.b_2.i("yyyy-MM-dd HH:mm:ss ZZZ", Locale.US);

    public static final zg.b_2 dateFormat =
            zg.b_2.i("yyyy-MM-dd", Locale.US);

    /**
     * Read once, when the class is initialised, so later ApiConfig changes are not seen.
     */
    public static final int maxRetries =
            ApiConfig.getInstance()
                    .getRewardsCatalogId();
}
