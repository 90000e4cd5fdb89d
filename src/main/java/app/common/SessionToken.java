/*
 * Immutable access and refresh token pair with an absolute expiry time, computed in milliseconds
 * from the expires-in seconds given to create. isExpired treats the token as expired from five
 * minutes before that time.
 */
package app.common;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public class SessionToken {

    private static final long EXPIRY_MILLIS = TimeUnit.MINUTES.toMillis(5);

    private final String accessToken;
    private final String refreshToken;
    private final long expiresAt;

    private SessionToken(String accessToken, String refreshToken, long expiresAt) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresAt = expiresAt;
    }

    public static SessionToken create(String accessToken, String refreshToken, int expiresInSeconds) {
        // The 1000L forces long math, because int math would overflow for large values; 3600
        // seconds gives now + 3,600,000 ms.
        long expiresAt = System.currentTimeMillis() + (expiresInSeconds * 1000L);
        return new SessionToken(accessToken, refreshToken, expiresAt);
    }

    public String getAccessToken() {
        return StringUtils.defaultString(accessToken);
    }

    public String getRefreshToken() {
        return StringUtils.defaultString(refreshToken);
    }

    public boolean isExpired() {
        // Example: a 3600-second token counts as expired from 55 minutes after create, and one
        // given 300 seconds or less is expired at once.
        return expiresAt - EXPIRY_MILLIS <= System.currentTimeMillis();
    }
}
