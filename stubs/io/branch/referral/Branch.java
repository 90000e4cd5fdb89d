// Stand-in for the Branch attribution SDK (not served here): no Branch service; a session reports no link and events go nowhere.
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

/**
 * Stand-in for the Branch deep-link SDK (io.branch.sdk.android:library, not served here). There is
 * no Branch service, so a session reports no referring link (the callback gets nulls) and
 * commerce events go nowhere.
 */
public class Branch {
    private static final Branch instance = new Branch();

    public static Branch getInstance() {
        return instance;
    }

    public void setConsumerProtectionAttributionLevel(Defines.BranchAttributionLevel level) {
    }

    public static void expectDelayedSessionInit(boolean expectDelayedInit) {
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder();
    }

    public interface BranchUniversalReferralInitListener {
        void onInitFinished(BranchUniversalObject branchUniversalObject, LinkProperties linkProperties, BranchError error);
    }

    public static class InitSessionBuilder {
        private BranchUniversalReferralInitListener callback;

        public InitSessionBuilder withCallback(BranchUniversalReferralInitListener callback) {
            this.callback = callback;
            return this;
        }

        public InitSessionBuilder withData(Uri data) {
            return this;
        }

        public void init() {
            // The callback runs at once inside init, on the caller's thread, where the SDK calls
            // back later, when its session request returns.
            if (callback != null) {
                callback.onInitFinished(null, null, null);
            }
        }
    }
}
