/*
 * Checks that ApiConfig derives every service base URL from one backend root. With the property
 * cleared it uses the local default and reports a non-live endpoint. Once the system property is
 * set, the same instance returns URLs under the new root, which shows that it reads the property
 * on each call. setUp saves and clears the property and tearDown puts the saved value back, so
 * other tests in the same JVM see it unchanged.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.resources.AppContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiConfigTest {
    /**
     * Null when the property was unset before the test, which tearDown treats as a clear rather
     * than a restore.
     */
    private String saved;

    @Before
    public void setUp() {
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        saved = System.getProperty(ApiConfig.BACKEND_URL_PROPERTY);
        System.clearProperty(ApiConfig.BACKEND_URL_PROPERTY);
    }

    @After
    public void tearDown() {
        if (saved != null) System.setProperty(ApiConfig.BACKEND_URL_PROPERTY, saved);
        else System.clearProperty(ApiConfig.BACKEND_URL_PROPERTY);
    }

    @Test
    public void urlsComeFromTheSettingUntilThePropertyIsSetAndAreReadOnEachCall() {
        ApiConfig config = ApiConfig.getInstance();
        assertEquals("http://localhost:8765/olo/", config.getRootUrl());
        assertFalse(config.isLiveEndpoint());

        System.setProperty(ApiConfig.BACKEND_URL_PROPERTY, "https://api.example.com/v1");
        assertEquals("https://api.example.com/v1/olo/", config.getRootUrl());
        assertEquals("https://api.example.com/v1/pxs/", config.getPaytronixUrl());
        assertEquals("https://api.example.com/v1/cms/", config.getCmsUrl());
        assertEquals("https://api.example.com/v1/geocode/", config.getGeocodingUrl());
        assertTrue(config.isLiveEndpoint());
    }
}
