/*
 * Checks SessionToken.create with a lifetime in seconds: a null refresh token reads back as "", a
 * token counts as expired once it is within five minutes of its end, so 300 seconds is already
 * expired while 310 is not, and a thirty-day lifetime stays valid.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SessionTokenTest {

    @Test
    public void tokenExpiresFiveMinutesEarly() {
        SessionToken token = SessionToken.create("access", null, 3600);
        assertEquals("access", token.getAccessToken());
        assertEquals("", token.getRefreshToken());
        assertFalse(token.isExpired());
        assertTrue(SessionToken.create("a", "r", 300).isExpired());
        assertFalse(SessionToken.create("a", "r", 310).isExpired());
        // A thirty-day lifetime must not overflow into the past.
        assertFalse(SessionToken.create("a", "r", 30 * 24 * 3600).isExpired());
    }
}
