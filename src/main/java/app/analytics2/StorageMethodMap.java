/*
 * Builds an int array indexed by HSStorageMethod ordinal when the class loads. SHARED_PREFERENCES
 * maps to case 1 and DATA_STORE to case 2, and any slot left unset reads as 0, which no switch
 * case matches.
 */
package app.analytics2;

import app.policy.TokenTransport;

import com.dalvitro.mobile_sdk.main.policy.HSStorageMethod;

/**
 * Lookup tables mapping enum ordinals to switch cases.
 */
public abstract class StorageMethodMap {
    public static final int[] $SwitchMap$com$dalvitro$mobile_sdk$main$policy$HSStorageMethod;

    static {
        int[] storageMethods = new int[HSStorageMethod.values().length];
        // Each assignment has its own try, so a constant missing from the enum at run time
        // (NoSuchFieldError) leaves only that slot at 0 and class initialization still succeeds.
        try {
            storageMethods[HSStorageMethod.SHARED_PREFERENCES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            storageMethods[HSStorageMethod.DATA_STORE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dalvitro$mobile_sdk$main$policy$HSStorageMethod = storageMethods;
        int[] transports = new int[TokenTransport.values().length];
        try {
            transports[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            TokenTransport cookies = TokenTransport.COOKIES;
            transports[1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
