// Stand-in for the Branch attribution SDK (not served here): no Branch service; a session reports no link and events go nowhere.
package io.branch.referral;

/** Stand-in for the Branch SDK's constants: the attribution levels. */
public class Defines {
    public enum BranchAttributionLevel {
        FULL, REDUCED, MINIMAL, NONE
    }
}
