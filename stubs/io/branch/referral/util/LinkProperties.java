// Stand-in for the Branch attribution SDK (not served here): no Branch service; a session reports no link and events go nowhere.
package io.branch.referral.util;

/** Stand-in for the Branch SDK's link properties (nothing reads them). */
public class LinkProperties {
}
