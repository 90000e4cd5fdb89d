/*
 * Builds, once when the class loads, a lookup table from each HSAutomaticInterceptorType
 * constant's ordinal to a case number from 1 to 4. Only INTERCEPTOR_TYPES is published, and the
 * class holds no instance state.
 */
package app.crypto;

import com.dalvitro.mobile_sdk.main.policy.HSAutomaticInterceptorType;

import app.status.ResultStatus;

public abstract class InterceptorSwitchMap {
    /**
     * Indexed by ordinal: INTERCEPT_WITH_DELAYED_RESPONSE gives 1, INTERCEPT_AND_RETRY_REQUEST
     * gives 2, INTERCEPT gives 3 and NONE gives 4. Any other constant reads 0. The length equals
     * the enum's values() count at load time.
     */
    public static final int[] INTERCEPTOR_TYPES;

    static {
        int[] platformOrdinals = new int[PlatformType.values().length];
        try {
            platformOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PlatformType nativeType = PlatformType.NATIVE;
            platformOrdinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        int[] interceptorOrdinals = new int[HSAutomaticInterceptorType.values().length];
        // Each entry sits in its own try. If the runtime enum lacks a constant, the resulting
        // NoSuchFieldError leaves just that slot at 0 and the remaining entries still fill.
        try {
            interceptorOrdinals[HSAutomaticInterceptorType.INTERCEPT_WITH_DELAYED_RESPONSE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            interceptorOrdinals[HSAutomaticInterceptorType.INTERCEPT_AND_RETRY_REQUEST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            interceptorOrdinals[HSAutomaticInterceptorType.INTERCEPT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            interceptorOrdinals[HSAutomaticInterceptorType.NONE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        INTERCEPTOR_TYPES = interceptorOrdinals;
        int[] statusOrdinals = new int[ResultStatus.values().length];
        try {
            statusOrdinals[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus unknownStatus = ResultStatus.UNKNOWN;
            statusOrdinals[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus unknownStatus = ResultStatus.UNKNOWN;
            statusOrdinals[0] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus unknownStatus = ResultStatus.UNKNOWN;
            statusOrdinals[1] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
