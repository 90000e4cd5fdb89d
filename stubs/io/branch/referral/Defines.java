package io.branch.referral;

/** Stand-in for the Branch SDK's constants: the attribution levels. */
public class Defines {
    public enum BranchAttributionLevel {
        FULL, REDUCED, MINIMAL, NONE
    }
}
