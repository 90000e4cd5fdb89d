/*
 * Checks the remote config model built on Firebase Remote Config. The manager's first config comes
 * from the bundled defaults resource, and app versions compare part by part. A legal notice shows
 * only inside its date window until it is viewed, and it survives a parcel round trip. Legal
 * notices are built by writing their keys as defaults and wrapping the Firebase instance in a new
 * JJRemoteConfig. Those defaults replace the shared instance's, so a step that runs both before
 * and after every test restores the defaults resource.
 */
package app.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;

import com.welrovan.jimmyjohns.api.remoteconfig.models.AppUpdate.AppUpdate;
import com.welrovan.jimmyjohns.api.remoteconfig.models.AppUpdate.AppVersion;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.welrovan.jimmyjohns.api.remoteconfig.models.JJRemoteConfig;
import com.welrovan.jimmyjohns.api.remoteconfig.models.LegalData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.threeten.bp.LocalDate;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import app.resources.AppContext;
import app.resources.RawIds;
import io.reactivex.rxjava3.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RemoteConfigManagerTest {

    @Test
    public void configComesFromTheDefaultsFile() {
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        TestObserver<JJRemoteConfig> observer = new TestObserver<>();
        RemoteConfigManager.getInstance().observeConfig().subscribe(observer);
        shadowOf(Looper.getMainLooper()).idle();
        // The manager's stream completes after one value, so a subscriber gets a single snapshot.
        observer.assertComplete().assertValueCount(1);
        JJRemoteConfig config = observer.values().get(0);
        assertTrue(config.shouldShowEnterPromoCodeSection());
        assertTrue(config.shouldShowMenuChevrons());
        // With the defaults alone, no update is asked for and neither a legal modal nor a promo
        // banner is shown.
        assertEquals(AppUpdate.UpdateType.NO_ACTION, config.getAppUpdate().getUpdateType());
        assertFalse(config.getLegalData().shouldShowLegalModal());
        assertFalse(config.getPromoBannerData().shouldShowPromoBanner());
    }

    @Test
    public void versionsCompareByNumberWithMissingPartsZero() {
        // Missing parts count as zero, so 7 equals 7.0.0.
        assertEquals(AppVersion.fromString("7"), AppVersion.fromString("7.0.0"));
        // Parts compare as numbers, not text: 9 is below 10, so 7.9.9 ranks below 7.10.
        assertEquals(-1, AppVersion.fromString("7.9.9").compareTo(AppVersion.fromString("7.10")));
        // The major part decides first: 8 outranks 7.99.99.
        assertEquals(1, AppVersion.fromString("8").compareTo(AppVersion.fromString("7.99.99")));
    }

    /**
     * Annotated both Before and After, so each test starts and ends with the defaults resource in
     * place, undoing legalNotice's overrides.
     */
    @Before
    @After
    public void useTheDefaultsFile() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(RawIds.remoteConfigDefaults);
    }

    /**
     * Builds a notice whose window runs from startDays to endDays relative to today, both at
     * midnight; negative values put a bound in the past, so (-2, 2) spans from two days ago to two
     * days ahead.
     */
    private static LegalData legalNotice(int startDays, int endDays) {
        LocalDate today = LocalDate.now();
        Map<String, Object> values = new HashMap<>();
        values.put("legalModalId", "terms-2");
        values.put("legalModalStartDate", today.plusDays(startDays).toString());
        values.put("legalModalStartTime", "00:00");
        values.put("legalModalEndDate", today.plusDays(endDays).toString());
        values.put("legalModalEndTime", "00:00");
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaultsAsync(values);
        return new JJRemoteConfig(remoteConfig).getLegalData();
    }

    @Test
    public void legalNoticeShowsInsideItsWindowUntilAccepted() {
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        // Windows wholly in the future (2 to 9) or wholly in the past (-9 to -2) do not show.
        assertFalse(legalNotice(2, 9).shouldShowLegalModal());
        assertFalse(legalNotice(-9, -2).shouldShowLegalModal());
        LegalData current = legalNotice(-2, 2);
        assertTrue(current.shouldShowLegalModal());
        // After markAsViewed, a freshly built notice with id terms-2 no longer shows, so the
        // viewed mark outlives this object.
        current.markAsViewed();
        assertFalse(legalNotice(-2, 2).shouldShowLegalModal());
    }

    @Test
    public void legalNoticeWithoutLinksGoesThroughAParcel() {
        // The parcel is written, rewound to position 0 so CREATOR reads from the start, and then
        // recycled.
        Parcel parcel = Parcel.obtain();
        legalNotice(-2, 2).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals("terms-2", LegalData.CREATOR.createFromParcel(parcel).getId());
        parcel.recycle();
    }
}
