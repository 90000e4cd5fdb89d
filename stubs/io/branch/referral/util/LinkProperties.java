package io.branch.referral.util;

/** Stand-in for the Branch SDK's link properties (nothing reads them). */
public class LinkProperties {
}
