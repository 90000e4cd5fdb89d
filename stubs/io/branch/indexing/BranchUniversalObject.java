// Stand-in for the Branch attribution SDK (not served here): no Branch service; a session reports no link and events go nowhere.
package io.branch.indexing;

import io.branch.referral.util.ContentMetadata;

/** Stand-in for the Branch SDK's universal object: a link's canonical URL and metadata. */
public class BranchUniversalObject {
    private final ContentMetadata contentMetadata = new ContentMetadata();
    private String canonicalUrl;

    public ContentMetadata getContentMetadata() {
        return contentMetadata;
    }

    public String getCanonicalUrl() {
        return canonicalUrl;
    }

    public BranchUniversalObject setCanonicalUrl(String canonicalUrl) {
        this.canonicalUrl = canonicalUrl;
        return this;
    }
}
