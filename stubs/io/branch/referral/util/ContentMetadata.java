// Stand-in for the Branch attribution SDK (not served here): no Branch service; a session reports no link and events go nowhere.
package io.branch.referral.util;

import java.util.HashMap;

/** Stand-in for the Branch SDK's content metadata: the custom key/value pairs of a link. */
public class ContentMetadata {
    private final HashMap<String, String> customMetadata = new HashMap<>();

    public HashMap<String, String> getCustomMetadata() {
        return customMetadata;
    }
}
