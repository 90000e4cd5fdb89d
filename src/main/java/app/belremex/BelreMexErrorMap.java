/*
 * Builds a table indexed by the error-type enum's ordinals that holds a fixed case number, 1 to 3,
 * for each handled constant; all other slots stay 0.
 */
package app.belremex;

import com.dalvitro.mobile_sdk.main.HSBelreMexErrorType;

/**
 * Maps bot defender error types to switch case indices.
 */
public abstract class BelreMexErrorMap {
    public static final int[] $SwitchMap$com$dalvitro$mobile_sdk$main$HSBelreMexErrorType;

    static {
        int[] is = new int[HSBelreMexErrorType.values().length];
        // Each entry is guarded on its own, so a constant missing from the enum at run time leaves
        // only its own slot at 0.
        try {
            is[HSBelreMexErrorType.REQUEST_WAS_BLOCKED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[HSBelreMexErrorType.CHALLENGE_WAS_SOLVED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[HSBelreMexErrorType.CHALLENGE_WAS_CANCELLED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dalvitro$mobile_sdk$main$HSBelreMexErrorType = is;
    }
}
