/*
 * Tests RewardsPresenter through a fake view that appends each call to a shared buffer, so one
 * string records the order and arguments of the calls. The first test shows that, with force set,
 * the first visits to badges and status refresh while repeated selects of the same tab don't. The
 * second saves a presenter's state after FAQ is selected and checks that a new presenter restores
 * that tab.
 */
package app.rewards2;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RewardsPresenterTest {

    /**
     * Shared by both tests; the restore test empties it so that only the restored presenter's
     * calls are compared.
     */
    private final StringBuilder shown = new StringBuilder();

    private RewardsPresenter presenter(RewardsPresenter.RewardsTab tab, boolean force) {
        return new RewardsPresenter(new RewardsPresenter.RewardsView() {
            public void showBadgesTab(boolean forceRefresh) { shown.append("badges:").append(forceRefresh).append(' '); }
            public void setupTabs(RewardsPresenter.RewardsTab selectedTab) { shown.append("tabs:").append(selectedTab).append(' '); }
            public void showStatusTab(boolean forceRefresh) { shown.append("status:").append(forceRefresh).append(' '); }
            public void showFaqTab() { shown.append("faq "); }
        }, tab, force);
    }

    @Test
    public void statusRefreshesAfterLeavingItAndBadgesOnlyOnTheFirstForcedVisit() {
        // With a null initial tab, onViewCreated sets up STATUS, as the expected string begins
        // with tabs:STATUS.
        RewardsPresenter presenter = presenter(null, true);
        presenter.onViewCreated(null);
        presenter.selectBadgesTab();
        presenter.selectBadgesTab();
        presenter.selectFaqTab();
        presenter.selectStatusTab();
        presenter.selectStatusTab();
        // Trace: setupTabs(STATUS), badges refreshed once then not, FAQ, and status refreshed once
        // then not, which gives true before false for each tab.
        assertEquals("tabs:STATUS badges:true badges:false faq status:true status:false ", shown.toString());
    }

    @Test
    public void restoredScreenReopensTheSavedTab() {
        RewardsPresenter first = presenter(RewardsPresenter.RewardsTab.STATUS, false);
        first.selectFaqTab();
        Bundle state = new Bundle();
        first.onSaveInstanceState(state);
        shown.setLength(0);
        RewardsPresenter restored = presenter(null, false);
        restored.onViewCreated(state);
        restored.selectBadgesTab();
        // setupTabs receives FAQ from the bundle rather than the null passed in, and badges shows
        // with false because force was false.
        assertEquals("tabs:FAQ badges:false ", shown.toString());
    }
}
